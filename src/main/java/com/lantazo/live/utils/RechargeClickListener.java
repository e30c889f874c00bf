/*
 * Handles the recharge button of the low-coin alert: it opens the wallet payment screen with the
 * given amount, through the gold-coin entry point when useGoldCoin is true, and then dismisses the
 * alert. Unlike the buy listener, it holds no DialogUtils reference.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lantazo.wallet.WalletPaymentGatewayActivity;

final class RechargeClickListener implements View.OnClickListener {
    final boolean useGoldCoin;
    final Activity activity;
    final double amount;
    final Dialog dialog;

    RechargeClickListener(boolean isForGoldCoin, Activity activity, double defaultAmount, Dialog dialog) {
        this.useGoldCoin = isForGoldCoin;
        this.activity = activity;
        this.amount = defaultAmount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!useGoldCoin) {
            WalletPaymentGatewayActivity.startActivity(activity, amount, false, true);
        } else {
            WalletPaymentGatewayActivity.startActivityGoldCoin(activity, amount, false, true);
        }
        dialog.dismiss();
    }
}
