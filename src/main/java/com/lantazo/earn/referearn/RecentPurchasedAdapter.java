/*
 * Shows recent payments in a RecyclerView, one inflated row per RecentPayment. Pages arrive
 * through setAddItems, which merges them into one list with no repeated ids, sorts it newest first
 * and redraws every row. onBindViewHolder then fills the name, formatted user id, amount,
 * currency, date and profile picture for each position from that list.
 */
package com.lantazo.earn.referearn;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.profile.Profile;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class RecentPurchasedAdapter extends RecyclerView.Adapter<RecentPurchasedAdapter.PaymentViewHolder> {
    /**
     * Backing list in display order. It only grows, and every change goes through setAddItems.
     */
    private ArrayList<RecentPayment> items;
    private Context context;

    public RecentPurchasedAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * list must not be null, because the loop iterates it directly.
     */
    public void setAddItems(ArrayList<RecentPayment> list) {
        for (RecentPayment payment : list) {
            // contains uses RecentPayment.equals, so an item whose id is already listed is
            // skipped. For example, a second page that repeats id 7 adds nothing for that id.
            if (!items.contains(payment))
                items.add(payment);
        }

        // newest transactions first
        Collections.sort(items, new PurchaseTimeComparator(this));

        // A full refresh is used because sorting can move older rows to any position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecentPurchasedAdapter.PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_payment_list_item, parent, false);
        return new RecentPurchasedAdapter.PaymentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentPurchasedAdapter.PaymentViewHolder holder, int position) {
        RecentPayment item = items.get(position);

        // trim drops spaces around the name; a null name would throw here.
        holder.nameText.setText(item.getName().trim());
        holder.ringIdText.setText(Profile.getNonProfileFormatedUid(item.getUserId()));
        holder.amountText.setText(CommonUtils.formatNumber(item.getAmount()));
        holder.currencyText.setText(item.getCurrency());

        // A time of 0 is what optLong gives when the field is missing, so the date is cleared
        // instead of showing the epoch. The else branch also clears text left behind in a recycled
        // holder.
        if (item.getTransactionTime() != 0) {
            // The pattern gives an abbreviated month, a two-digit day and a four-digit year,
            // formatted in the device's locale.
            String date = DateFormat.format("MMM dd, yyyy", new Date(item.getTransactionTime())).toString();
            holder.timeText.setText(date);
        } else {
            holder.timeText.setText("");
        }

        // Draws the picture from the stored URL. The name and a colour derived from utId and
        // userId are passed along with it.
        ProfileImageLoader.setImageFromProfile(Glide.with(context), holder.profileImage,
                item.getProfileImage(),
                item.getName(),
                Profile.getProperProfileColor(item.getUtId(), item.getUserId()));

        holder.itemView.setOnClickListener(new PaymentClickListener(this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, ringIdText;
        public ProfileImageView profileImage;
        public TextView amountText, currencyText;
        public TextView timeText;

        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.friend_visible_name);
            ringIdText = itemView.findViewById(R.id.friend_ringID);
            profileImage = itemView.findViewById(R.id.friend_profile_Image);
            amountText = itemView.findViewById(R.id.amount_txt);
            currencyText = itemView.findViewById(R.id.currency_txt);
            timeText = itemView.findViewById(R.id.cashout_time_txt);
        }
    }
}
