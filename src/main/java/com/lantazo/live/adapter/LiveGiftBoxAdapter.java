/*
 * RecyclerView adapter for the gift picker grid. setAdapterData replaces and sorts the gift list
 * and picks either large or small cells. Each bind shows the price and badge, sizes the cell,
 * loads the gift image from the wallet base URL through GiftImageTarget, and highlights and pulses
 * the cell whose id is in selectedIds. Clicks go through GiftItemClickListener, which edits
 * selectedIds and calls listener directly before rebinding everything. notifyAfterGiftSending
 * clears the selection.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.live.listener.GiftSelectListener;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.wallet.WalletUtils;

import java.util.ArrayList;
import java.util.Collections;

public class LiveGiftBoxAdapter extends RecyclerView.Adapter<LiveGiftBoxAdapter.GiftViewHolder> {
    private String tag = "LiveGiftBoxAdapter";
    private ArrayList<LiveGiftProductDto> gifts = new ArrayList<>();
    private boolean compact;
    private int itemHeight;
    private int itemSize;
    private Activity activity;
    GiftSelectListener listener;
    /**
     * Product ids held as strings; GiftItemClickListener keeps this to at most one entry.
     */
    ArrayList<String> selectedIds;

    /**
     * One Animation instance is shared by all cells, and only a cell whose id is selected starts
     * it.
     */
    Animation zoomAnimation;

    public LiveGiftBoxAdapter(Activity mActivity, GiftSelectListener listener) {
        zoomAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.zoomin);
        // Infinite repeats in reverse mode make the icon zoom in and back out until clearAnimation
        // is called on a later bind.
        zoomAnimation.setRepeatCount(Animation.INFINITE);
        zoomAnimation.setRepeatMode(Animation.REVERSE);
        activity = mActivity;
        this.listener = listener;
        selectedIds = new ArrayList<>();
    }

    public void setAdapterData(ArrayList<LiveGiftProductDto> list) {
        gifts.clear();
        gifts.addAll(list);
        // Ordering comes from LiveGiftProductDto's own compareTo.
        Collections.sort(gifts);
        // Fewer than 10 gifts, e.g. 9, give large compact cells; 10 or more give smaller cells.
        if (gifts.size() < 10) {
            compact = true;
        } else {
            compact = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Dropping the selection and rebinding removes the highlight and stops the pulse on every
     * cell.
     */
    public void notifyAfterGiftSending() {
        if (selectedIds != null) {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_gift_item, null);

        return new GiftViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final GiftViewHolder holder, int position) {
        final LiveGiftProductDto gift = gifts.get(position);

        // Type 40 gifts show getmTotalPrice with the video badge; other types show the coin price
        // with the item badge.
        if (LiveUtils.getGiftProfileTypeById(gift.getProductId()) != 40) {
            holder.priceText.setText("" + gift.getPriceCoinQuantity());
            holder.giftImage.setImageResource(R.drawable.webp_ic_item );
        } else {
            if(LiveUtils.getGiftProfileTypeById(gift.getProductId()) == 5){
                holder.priceText.setText("" + gift.getPriceCoinQuantity());
                holder.giftImage.setImageResource(R.drawable.webp_ic_item );
            }else{
                holder.priceText.setText("" + gift.getmTotalPrice());
                holder.giftImage.setImageResource(R.drawable.live_video_ic );
            }
        }

        // Sizes are recomputed on every bind from the compact flag. itemSize sets both the width
        // and the height of the container, and itemHeight makes the icon square.
        try {
            if (compact) {
                // dp is multiplied by the display density: at density 2.0, 150 dp becomes 300 px
                // and 120 dp becomes 240 px.
                itemSize = Math.round(convertDpToPx(activity, 150));
                itemHeight = Math.round(convertDpToPx(activity, 120));
            } else {
                itemSize = Math.round(convertDpToPx(activity, 80));
                itemHeight = Math.round(convertDpToPx(activity, 55));
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
            holder.container.setLayoutParams(params);
            holder.coinIcon.getLayoutParams().height = itemHeight;
            holder.coinIcon.getLayoutParams().width = itemHeight;

            // The icon's existing LayoutParams were edited in place, so a layout pass is requested
            // to apply the new size.
            holder.coinIcon.requestLayout();
        } catch (Exception e) {
            // A failure here is only logged, and binding continues with whatever size the view
            // already had.
            DebugLog.printStackTrace(tag, e);
        }


        // Spaces become %20, so a name such as "Red Rose" yields the URL segment "Red%20Rose".
        String giftName = gift.getProductName().replaceAll(" ", "%20");
        String giftUrl = WalletUtils.getWalletGiftBaseUrl(giftName, WalletUtils.pngExtension);

        loadGiftImage(giftUrl, holder.coinIcon, gift.getProductId());

        // Both branches set the background and animation, because a recycled holder may still
        // carry the previous cell's highlight or running pulse.
        if (selectedIds.contains("" + gift.getProductId())) {
            holder.itemView.setBackgroundResource(R.drawable.gift_item_select);
            holder.coinIcon.setAnimation(zoomAnimation);
            holder.coinIcon.startAnimation(zoomAnimation);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.gift_item_normal);
            holder.coinIcon.clearAnimation();
        }

        // A new listener is made on each bind, capturing this position's gift and holder.
        holder.itemView.setOnClickListener(new GiftItemClickListener(this, gift, holder));
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if (gifts != null) {
            size = gifts.size();
        }
        return size;
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        private TextView priceText;
        private ImageView giftImage, coinIcon;
        private RelativeLayout container;

        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);

            priceText = itemView.findViewById(R.id.gift_price);
            coinIcon = itemView.findViewById(R.id.gift_coin_ic);
            giftImage = itemView.findViewById(R.id.gift_item);
            container = itemView.findViewById(R.id.relative_container);

        }
    }


    /**
     * DiskCacheStrategy.SOURCE keeps the downloaded file in the disk cache, and the application
     * context ties the request to the app's lifecycle rather than the activity's.
     */
    private void loadGiftImage(String giftUrl, final ImageView view, final int productId) {
        GiftImageTarget giftImgLoadingListener = new GiftImageTarget(this, view, productId, view);

        Glide.with(App.getContext()).load(giftUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(giftImgLoadingListener);
    }

    /**
     * Multiplies dp by the display density of the given context to get pixels.
     */
    public float convertDpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

}
