/*
 * Handles the buy button of the insufficient-balance dialog: it opens the wallet payment screen
 * for the stored amount, through the gold-coin entry point when the flag is set, and then
 * dismisses the dialog.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lantazo.wallet.WalletPaymentGatewayActivity;

class BuyCoinsClickListener implements View.OnClickListener {
    final DialogUtils dialogUtils;
    final boolean useGoldCoin;
    final Activity activity;
    final double amount;
    final Dialog dialog;

    BuyCoinsClickListener(DialogUtils dialogUtils, boolean isForGoldCoin, Activity activity, double defaultAmount, Dialog dialog) {
        this.dialogUtils = dialogUtils;
        this.useGoldCoin = isForGoldCoin;
        this.activity = activity;
        this.amount = defaultAmount;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag only picks which entry point opens; both get the same amount and the same two
        // trailing flags.
        if (!useGoldCoin) {
            WalletPaymentGatewayActivity.startActivity(activity, amount, false, true);
        } else {
            WalletPaymentGatewayActivity.startActivityGoldCoin(activity, amount, false, true);
        }
        dialog.dismiss();
    }
}
