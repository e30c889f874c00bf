/*
 * RecyclerView adapter that lists referral members held in a map keyed by a long id. The map's
 * values are copied into a list in the map's iteration order, and rows are bound from that list.
 * Each row shows a name, a formatted id, the add time, an amount or a message, an optional
 * ring-bit amount and a profile image. New data merges into the map and rebuilds the list, but
 * existing entries are never dropped.
 */
package com.lantazo.wallet.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.wallet.model.ReferralMember;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class PendingReferAdapter  extends RecyclerView.Adapter<PendingReferAdapter.PendingReferViewHolder> {
    private Activity activity;
    private ArrayList<ReferralMember> items;
    /**
     * Map given to the constructor; setAdapterData adds into it, so when a map was supplied, the
     * caller's map changes too.
     */
    private HashMap<Long, ReferralMember> referMap;


    public PendingReferAdapter(HashMap<Long, ReferralMember> referMap, Activity context) {
        this.activity = context;
        this.referMap = referMap;
        // items is always null at this point, so every adapter creates a new list.
        if (items == null) {
            items = new ArrayList<>();
        }

        if (referMap != null) {
            for (ReferralMember member : referMap.values()) {
                items.add(member);
            }
        }
    }

    /**
     * Merges the given entries into the map, replacing members with the same key, then rebuilds
     * the list from all map values. Null or empty input leaves everything unchanged. It sends no
     * change notification of its own.
     */
    public void setAdapterData(HashMap<Long, ReferralMember> referrals) {
        if (referrals != null && referrals.size() > 0) {
            if (referMap == null) {
                referMap = new HashMap<>();
            }
            referMap.putAll(referrals);
            items.clear();
            for (ReferralMember rm : referMap.values()) {
                items.add(rm);
            }
        }
    }

    @Override
    public PendingReferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's layout_ attributes apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_refer_item_layout, parent, false);
        return new PendingReferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PendingReferViewHolder holder, int position) {
        ReferralMember referralMember = items.get(position);

        holder.visibleName.setText(referralMember.getName().trim());
        holder.ringId.setText(referralMember.getFormattedUId());
        // An add time of 0 or less clears addedTime.
        if (referralMember.getAddTime() > 0) {
            holder.addedTime.setText(referralMember.getAddTime() + "");
            // The formatted date replaces the raw number set just before.
            String dateText = DateUtils.getProperShowableTime(referralMember.getAddTime());
            holder.addedTime.setText(dateText);
        } else {
            holder.addedTime.setText("");
        }

        String message = referralMember.getMsg();
        String amount = referralMember.getAmount();

        // An amount of "0" or "0.0" hides the amount. When a message exists, the message is shown
        // through the red-message string resource, with the message as its format argument. Other
        // zero spellings such as "0.00" fall through to the shown-amount branch.
        if (amount.equals("0") || amount.equals("0.0")) {
            holder.amountText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(message)) {
                holder.messageText.setText(Html.fromHtml(activity.getResources().getString(R.string.wallet_msg_txt_red, message)));
                holder.messageText.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.isEmpty(amount) || amount.equalsIgnoreCase("-1")) {
            // Reached for an empty amount or "-1"; only the amount view is hidden.
            holder.amountText.setVisibility(View.GONE);
        } else {
            holder.amountText.setVisibility(View.VISIBLE);
            holder.messageText.setVisibility(View.GONE);
            // An empty currency leaves the amount followed by a space, e.g. "25 " instead of "25
            // USD".
            String currency = "";
            if (referralMember.getCurrency().length() > 0) {
                currency = referralMember.getCurrency();
            }
            if (referralMember.getUtId() == 0) {
                holder.amountText.setText(amount + " " +currency);
            } else {
                holder.amountText.setText(amount + " " + currency);
            }
        }

        // The ring-bit row shows only for a positive amount; the double is printed by string
        // conversion, so 2.5 becomes "2.5".
        if (referralMember.getRingBitAmount() > 0.0) {
            String ringBitAmount = referralMember.getRingBitAmount() + "";
            holder.ringbitAmountText.setText(ringBitAmount);
            String ringBitCurrency = referralMember.getRingBitCurrency() + "";
            holder.ringbitCurrencyText.setText(ringBitCurrency);
            holder.ringbitLayout.setVisibility(View.VISIBLE);
        } else {
            holder.ringbitLayout.setVisibility(View.GONE);
        }

        ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), holder.profileImage, referralMember.getProfileImage(), referralMember.getName(),
                referralMember.getProperProfileColor(referralMember.getUtId(), referralMember.getUserId()));


        // A new click listener is created on each bind, and its click does nothing.
        holder.rootView.setOnClickListener(new PendingReferClickListener(this));
    }
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }


    /**
     * Holds the row's views, looked up once at creation; the state button is hidden here and this
     * adapter never shows it.
     */
    public static class PendingReferViewHolder extends RecyclerView.ViewHolder {

        public TextView visibleName;
        public TextView ringId;
        public ProfileImageView profileImage;
        public ImageView stateButton;

        public TextView addedTime;

        private View rootView;

        public TextView amountText;
        public TextView messageText;
        public TextView ringbitAmountText;
        public TextView ringbitCurrencyText;
        private LinearLayout ringbitLayout;

        public PendingReferViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            addedTime = itemView.findViewById(R.id.friend_added_time);
            visibleName = itemView.findViewById(R.id.friend_visible_name);
            ringId = itemView.findViewById(R.id.friend_ringID);
            profileImage = itemView.findViewById(R.id.friend_profile_Image);
            stateButton = itemView.findViewById(R.id.friend_state_Btn);
            stateButton.setVisibility(View.GONE);

            amountText = itemView.findViewById(R.id.amount_txt);
            messageText = itemView.findViewById(R.id.msg_txt);
            ringbitAmountText = itemView.findViewById(R.id.ringbit_amount_txt);
            ringbitCurrencyText = itemView.findViewById(R.id.ringbit_currency_txt);
            ringbitLayout = itemView.findViewById(R.id.ringbit_layout);
        }
    }


}
