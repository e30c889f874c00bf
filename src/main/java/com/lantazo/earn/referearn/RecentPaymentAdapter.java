/*
 * RecyclerView adapter that builds up recent-payment entries across pages and shows them newest
 * first. setAddItems merges each new page into one list, drops entries already present, re-sorts
 * by transaction time and redraws everything. onBindViewHolder then fills each row's name, id,
 * amount, currency, date and profile image from the entry at that position.
 */
package com.lantazo.earn.referearn;

import android.app.Activity;
import android.text.format.DateFormat;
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
import java.util.Collections;
import java.util.Date;

public class RecentPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static String TAG = "RecentPaymentAdapter";
    /**
     * Assigned only in the constructor and only grown by setAddItems, so getItemCount equals the
     * number of distinct entries merged so far.
     */
    private ArrayList<TopEarner> items;
    private Activity activity;

    public RecentPaymentAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Deduplication goes through contains, which relies on TopEarner's equals. Each add is checked
     * against the growing list, so a repeat inside one page is dropped too. Re-sorting can put new
     * rows between old ones, so the whole list is redrawn rather than an inserted range.
     */
    public void setAddItems(ArrayList<TopEarner> items) {
        for(TopEarner earner : items) {
            if(!this.items.contains(earner)) {
                this.items.add(earner);
            }
        }
        Collections.sort(this.items, new TransactionTimeComparator(this));
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_payment_list_item, parent, false);
        return new RecentPaymentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecentPaymentViewHolder) {
            RecentPaymentViewHolder viewHolder = (RecentPaymentViewHolder) holder;
            if(items != null) {
                TopEarner earner = items.get(position);
                viewHolder.nameView.setText(earner.getName().trim());
                viewHolder.ringIdView.setText(earner.getFormattedUId());
                // Concatenating with an empty string turns the amount and the currency into text
                // for setText.
                String st = "" + earner.getAmount();
                viewHolder.amountView.setText(st);
                st = "" + earner.getCurrency();
                viewHolder.currencyView.setText(st);
                // A transaction time of 0 clears the time text.
                if(earner.getTransactionTime() != 0L) {
                    // Date reads the time as epoch milliseconds, and the pattern prints an
                    // abbreviated month, a two-digit day and a four-digit year.
                    viewHolder.timeView.setText(DateFormat.format("MMM dd, yyyy", new Date(earner.getTransactionTime())).toString());
                } else {
                    viewHolder.timeView.setText("");
                }
                // Glide is bound to the application context, so image loads follow the app's
                // lifecycle, not a single activity's.
                ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), viewHolder.profileImageView,
                        earner.getProfileImage(), earner.getName(),
                        earner.getProperProfileColor(earner.getUtId(), earner.getUserId()));
                // A new listener is attached on every bind; its onClick is empty.
                viewHolder.itemView.setOnClickListener(new PaymentItemClickListener(this));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once per inflated layout, so binding does not search the
     * view tree again.
     */
    public class RecentPaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView ringIdView;
        public ProfileImageView profileImageView;
        public TextView amountView;
        public TextView currencyView;
        public TextView timeView;

        private View itemView;

        public RecentPaymentViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.friend_visible_name);
            ringIdView = itemView.findViewById(R.id.friend_ringID);
            profileImageView = itemView.findViewById(R.id.friend_profile_Image);
            amountView = itemView.findViewById(R.id.amount_txt);
            currencyView = itemView.findViewById(R.id.currency_txt);
            timeView = itemView.findViewById(R.id.cashout_time_txt);
        }
    }
}
