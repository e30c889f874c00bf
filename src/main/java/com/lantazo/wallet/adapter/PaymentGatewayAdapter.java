/*
 * Lists payment gateways as rows with a name, an icon loaded by Glide, an optional subtitle and an
 * optional discount badge. Tapping a row goes through PaymentGatewayItemClickListener, which calls
 * back into startPurchaseActivity with that gateway's name, type and email rule. The goldCoin
 * switch does not affect the rows; it is only passed on to WalletPurchaseActivity as an intent
 * extra.
 */
package com.lantazo.wallet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.wallet.WalletPurchaseActivity;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.model.PaymentGateway;

import java.util.ArrayList;

public class PaymentGatewayAdapter extends RecyclerView.Adapter<PaymentGatewayAdapter.PaymentGatewayViewHolder> {
    private Activity activity;
    private ArrayList<PaymentGateway> gateways;

    private boolean goldCoin = false;

    public PaymentGatewayAdapter(Activity activity, ArrayList<PaymentGateway> gateways) {
        this.activity = activity;
        // The caller's list is kept by reference, so the rows follow its contents once the caller
        // notifies this adapter.
        this.gateways = gateways;
    }

    /**
     * Read only when a row is tapped, so it can be set at any time before the tap.
     */
    public void setIsGoldCoin(boolean goldCoin) {
        this.goldCoin = goldCoin;
    }

    @Override
    public PaymentGatewayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_gateway_single_item, parent, false);
        return new PaymentGatewayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaymentGatewayViewHolder holder, int position) {
        PaymentGateway gateway = gateways.get(position);

        holder.gatewayNameTv.setText(gateway.getGatewayName());
        // WalletUtils builds the icon URL from the group id, turned into a string, and the ".png"
        // extension; Glide loads the image into the row asynchronously.
        Glide
                .with(activity)
                .load(WalletUtils.getPaymentGatewayIconsURL(gateway.getGroupId() + "", ".png"))
                .into(holder.gatewayIcon);

        if (gateway.getShortDesc().length() > 0) {
            holder.subtitleTv.setVisibility(View.VISIBLE);
            holder.subtitleTv.setText(gateway.getShortDesc());
        } else {
            holder.subtitleTv.setVisibility(View.GONE);
        }

        // A positive discount shows as, for example, "15%" for 15, with the off label beside it;
        // zero or below hides both.
        if (gateway.getDiscountAmount() > 0) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.offTv.setVisibility(View.VISIBLE);
            holder.discountAmountTv.setText(gateway.getDiscountAmount() + "%");
        } else {
            holder.discountLayout.setVisibility(View.GONE);
            holder.offTv.setVisibility(View.GONE);
        }

        // The listener captures the gateway object itself, not the position, so the tap uses the
        // item as it was at bind time.
        holder.itemView.setOnClickListener(new PaymentGatewayItemClickListener(this, gateway));
    }

    /**
     * Package-visible so that PaymentGatewayItemClickListener can call it. With
     * FLAG_ACTIVITY_SINGLE_TOP, a WalletPurchaseActivity already at the top of the task receives
     * the intent through onNewIntent instead of a new instance being started.
     */
    final void startPurchaseActivity(String title, int paymentType, boolean emailMandatory) {
        Intent intent = new Intent(activity, WalletPurchaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("RING_WALLET_PAYMENT_TYPE", paymentType);
        intent.putExtra("RING_WALLET_PAYMENT_TITLE", title);
        intent.putExtra("RING_WALLET_EMAIL_MANDATORY", emailMandatory);
        intent.putExtra("IS_GOLD_COIN", goldCoin);
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return gateways == null ? 0 : gateways.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it looks up the row views once for each
     * inflated row.
     */
    public static class PaymentGatewayViewHolder extends RecyclerView.ViewHolder {
        private TextView gatewayNameTv;
        private ImageView gatewayIcon;
        private TextView subtitleTv;
        private TextView discountAmountTv;
        private TextView offTv;
        private RelativeLayout discountLayout;

        public PaymentGatewayViewHolder(View view) {
            super(view);
            gatewayNameTv = view.findViewById(R.id.gateway_name_tv);
            gatewayIcon = view.findViewById(R.id.gateway_icon);
            subtitleTv = view.findViewById(R.id.gateway_name_tv_subtitle);

            discountLayout = view.findViewById(R.id.rl_discount);
            discountAmountTv = view.findViewById(R.id.tv_discount_amount);
            offTv = view.findViewById(R.id.tv_off);
        }
    }
}
