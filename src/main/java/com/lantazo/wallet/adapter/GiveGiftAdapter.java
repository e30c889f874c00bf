/*
 * RecyclerView adapter for the gift grid. Row 0 is a synthetic coin bundle entry, and each later
 * row shows one gift from the sorted list, shifted by one. GiftItemClickListener shares the
 * selection through package fields: selectedPosition is the highlighted row, pendingPosition is
 * the row selected before the last gift click, selectedGift is the picked item, and
 * bundleCoinAmount is the amount shown on row 0. The notify methods update these fields and redraw
 * only the rows whose highlight changes; -1 means no row.
 */
package com.lantazo.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.ring.App;
import com.lantazo.wallet.WalletUtils;

import java.util.ArrayList;
import java.util.Collections;

public class GiveGiftAdapter extends RecyclerView.Adapter<GiveGiftAdapter.GiftViewHolder> {
    int selectedPosition = -1;
    int pendingPosition = -1;
    private Context context;
    private ArrayList<LiveGiftProductDto> gifts = new ArrayList<>();
    GiftSelectionListener listener;
    LiveGiftProductDto selectedGift;
    private String tag = "GiveGiftAdapter";
    /**
     * Zero or less hides the amount on row 0.
     */
    long bundleCoinAmount = 0;

    public interface GiftSelectionListener {
        void onItemClick(LiveGiftProductDto liveGiftProductDto);

        void showBundleList();
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView icon;
        public TextView coinText;
        public TextView nameText;

        public GiftViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.ggr_gift_name_tv);
            this.coinText = itemView.findViewById(R.id.ggr_coin_amount_tv);
            this.icon = itemView.findViewById(R.id.ggr_image_view);
            this.card = itemView.findViewById(R.id.give_gift_card_view);
        }
    }

    public GiveGiftAdapter(Context context, GiftSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_give_gift_row, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {

        LiveGiftProductDto gift;
        if (position == 0) {
            // A new placeholder gift is made on every bind of row 0, so a click selects an object
            // that carries only the name set here until it is updated later.
            gift = new LiveGiftProductDto();
            gift.setProductName(context.getResources().getString(R.string.gift_coins));
            Glide.with(App.getContext()).load(Integer.valueOf(R.drawable.icn_more_point)).into(holder.icon);
            holder.nameText.setText(gift.getProductName());
            // INVISIBLE, so the row keeps its height when no bundle amount is set.
            if (bundleCoinAmount > 0) {
                holder.coinText.setText(bundleCoinAmount + "");
                holder.coinText.setVisibility(View.VISIBLE);
            } else {
                holder.coinText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Row n shows gifts[n - 1]; for example, row 3 is the third gift after sorting.
            gift = gifts.get(position - 1);
            // Spaces in the product name become %20 before the icon URL is built from it.
            WalletUtils.loadProductIcon(WalletUtils.getWalletGiftBaseUrl(gift.getProductName().replaceAll(" ", "%20"), WalletUtils.pngExtension), holder.icon);
            holder.coinText.setText(gift.getPriceCoinQuantity() + "");
            holder.nameText.setText(gift.getProductName());
            holder.coinText.setVisibility(View.VISIBLE);
        }
        holder.card.setOnClickListener(new GiftItemClickListener(this, gift, position));
        // The highlight is set again on every bind, so notifying only the old and new rows is
        // enough when the selection moves.
        if (selectedPosition == position) {
            holder.card.setBackgroundResource(R.drawable.give_gift_item_pressed);
        } else {
            holder.card.setBackgroundResource(R.drawable.give_gift_item_normal);
        }
    }

    @Override
    public int getItemCount() {
        if (this.gifts != null) {
            // One extra row for the bundle entry at position 0.
            return this.gifts.size() + 1;
        }
        return 1;
    }

    /**
     * Replaces the gifts with list's items in sorted order. selectedPosition is not reset, so any
     * highlight stays on the same row index.
     */
    public void setAdapterData(ArrayList<LiveGiftProductDto> list) {
        this.gifts.clear();
        this.gifts.addAll(list);
        Collections.sort(this.gifts, new LiveGiftProductDto.GiftProductComparator());
        notifyDataSetChanged();
    }

    /**
     * Called once a bundle is chosen. selectedGift must already be the row 0 placeholder set by a
     * click, because its id and price are overwritten here. The price takes the amount cast to
     * int, while row 0 shows the full long value.
     */
    public void notifyAdapterForBundleGift(int productId, long coinAmount) {
        int updatingPosition = selectedPosition;
        bundleCoinAmount = coinAmount;
        selectedPosition = 0;
        selectedGift.setProductId(productId);
        selectedGift.setPriceCoinQuantity((int) bundleCoinAmount);
        listener.onItemClick(selectedGift);
        if (updatingPosition != -1) {
            notifyItemChanged(updatingPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Moves the highlight back to pendingPosition, the row selected before the last gift click
     * (for example from 4 back to 2), or to no row if that is -1.
     */
    public void notifyAdapterForGiftItem() {
        int updatingPosition = selectedPosition;
        selectedPosition = pendingPosition;
        if (updatingPosition != -1) {
            notifyItemChanged(updatingPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Clears all selection state. Only the previously highlighted row needs redrawing, because
     * afterwards no row is highlighted.
     */
    public void resetAdapterGiftSelection() {
        int updatingPosition = selectedPosition;
        bundleCoinAmount = 0;
        pendingPosition = -1;
        selectedPosition = -1;
        this.selectedGift = null;
        if (updatingPosition != -1) {
            notifyItemChanged(updatingPosition);
        }
    }
}
