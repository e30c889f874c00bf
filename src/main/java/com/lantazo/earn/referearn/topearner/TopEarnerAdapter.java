/*
 * Shows top earners in a RecyclerView, one row per TopEarner. setAddItems appends new items,
 * skipping any that TopEarner.equals finds already present, keeps arrival order and redraws the
 * whole list. onBindViewHolder fills the name, formatted user id, two amount and currency pairs
 * and the profile picture for each position.
 */
package com.lantazo.earn.referearn.topearner;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.earn.referearn.topearner2.TopEarner;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

public class TopEarnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = "TopEarnerAdapter";
    /**
     * Append-only list in arrival order; unlike the recent payments list, it is never sorted.
     */
    private ArrayList<TopEarner> items;
    private Activity activity;

    public TopEarnerAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * list must not be null, because the loop iterates it directly.
     */
    public void setAddItems(ArrayList<TopEarner> list) {
        for (TopEarner earner : list) {
            // contains uses TopEarner.equals to decide which items count as already listed.
            if (!items.contains(earner))
                items.add(earner);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_earner_list_item, parent, false);
        return new TopEarnerAdapter.TopEarnerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // onCreateViewHolder always creates a TopEarnerViewHolder, so this check passes for every
        // row.
        if (viewholder instanceof TopEarnerAdapter.TopEarnerViewHolder) {
            TopEarnerAdapter.TopEarnerViewHolder holder = (TopEarnerAdapter.TopEarnerViewHolder) viewholder;
            // A position past the end of the list leaves the row unbound.
            if (items == null || items.size() <= position) return;

            TopEarner earner = items.get(position);

            holder.nameText.setText(earner.getName().trim());
            holder.ringIdText.setText(earner.getFormattedUId());

            // Concatenating with "" gives the value's default Java string, with no number
            // formatting, unlike the payments list, which uses CommonUtils.formatNumber.
            String amount = earner.getAmount() + "";
            holder.amountText.setText(amount);
            // If getCurrency returns null, the concatenation shows the text "null".
            holder.currencyText.setText(earner.getCurrency() + "");

            String ringBitAmount = earner.getRingBitAmount() + "";
            holder.ringbitAmountText.setText(ringBitAmount);
            holder.ringbitCurrencyText.setText(earner.getRingBitCurrency() + "");

            // Glide is given the application context rather than the stored activity.
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), holder.profileImage, earner.getProfileImage(), earner.getName(), earner.getProperProfileColor(earner.getUtId(), earner.getUserId()));
            holder.itemView.setOnClickListener(new TopEarnerClickListener(this));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TopEarnerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the itemView field inherited from RecyclerView.ViewHolder, but holds the same
         * view.
         */
        private View itemView;
        public TextView nameText, ringIdText;
        public ProfileImageView profileImage;
        public TextView amountText, currencyText;
        public TextView ringbitAmountText, ringbitCurrencyText;

        public TopEarnerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            nameText = itemView.findViewById(R.id.friend_visible_name);
            ringIdText = itemView.findViewById(R.id.friend_ringID);
            profileImage = itemView.findViewById(R.id.friend_profile_Image);
            amountText = itemView.findViewById(R.id.amount_txt);
            currencyText = itemView.findViewById(R.id.currency_txt);
            ringbitAmountText = itemView.findViewById(R.id.ringbit_amount_txt);
            ringbitCurrencyText = itemView.findViewById(R.id.my_ringbit_currency_txt);
        }
    }
}
