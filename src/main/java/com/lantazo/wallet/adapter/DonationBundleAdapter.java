/*
 * RecyclerView adapter that shows one row per PaymentBundle with its coin amount, and reports taps
 * through BundleClickListener to the sheet's OnBundleSelectedListener. The list is kept by
 * reference, so changes made to it by the caller appear only after the adapter is notified.
 */
package com.lantazo.wallet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.wallet.model.PaymentBundle;
import com.lantazo.wallet.ui.DonationBundleSheet;

import java.util.ArrayList;

public class DonationBundleAdapter extends RecyclerView.Adapter<DonationBundleAdapter.BundleViewHolder> {
    private ArrayList<PaymentBundle> bundles;
    /**
     * Package-visible so that BundleClickListener can read it at click time; it may be null.
     */
    DonationBundleSheet.OnBundleSelectedListener listener;

    public DonationBundleAdapter(ArrayList<PaymentBundle> list, DonationBundleSheet.OnBundleSelectedListener onBundleSelectedListener) {
        this.bundles = list;
        this.listener = onBundleSelectedListener;
    }

    public static class BundleViewHolder extends RecyclerView.ViewHolder {
        TextView coinAmountText;
        RelativeLayout mainLayout;

        public BundleViewHolder(View itemView) {
            super(itemView);
            mainLayout = itemView.findViewById(R.id.dbi_main_RL);
            coinAmountText = itemView.findViewById(R.id.dbi_coin_amount_TV);
        }
    }

    @Override
    public BundleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout_width and layout_height on the
        // item's root apply.
        return new BundleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.donation_bundle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BundleViewHolder holder, int position) {
        PaymentBundle bundle = this.bundles.get(position);
        // The amount is boxed as a Long to fill the dbi_coin_count format string, so a bundle of
        // 50 puts 50 into that string's placeholder.
        holder.coinAmountText.setText(holder.mainLayout.getContext().getResources().getString(R.string.dbi_coin_count, new Object[]{Long.valueOf(bundle.getAmount())}));
        // A new listener is attached on each bind, so the captured bundle and position always
        // match the row on screen after recycling.
        holder.mainLayout.setOnClickListener(new BundleClickListener(this, bundle, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return this.bundles == null ? 0 : this.bundles.size();
    }
}
