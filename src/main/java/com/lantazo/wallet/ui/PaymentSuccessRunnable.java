/*
 * Closes the progress dialog, tells any open payment-method dialog that the payment succeeded, and
 * shows message in a single-button dialog. TextUtils.isEmpty skips that dialog for both a null and
 * an empty message.
 */
package com.lantazo.wallet.ui;

import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class PaymentSuccessRunnable implements Runnable {
    final String message;
    final CashWalletFragment owner;

    PaymentSuccessRunnable(CashWalletFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.dismissProgressDialog();
        if (owner.paymentMethodDialog != null) {
            owner.paymentMethodDialog.onPaymentSuccess();
        }
        if (!TextUtils.isEmpty(message)) {
            DialogHelper.showDialogWithSingleBtnNoTitle(owner.activity, message, owner.getResources().getString(R.string.ok), null, false);
        }
    }
}
