/*
 * Tells any open payment-method dialog that the payment succeeded, then shows message in a
 * single-button dialog. A null or empty message shows no dialog, and the progress dialog is left
 * as it is.
 */
package com.lantazo.wallet.ui;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class PaymentMessageRunnable implements Runnable {
    final CashWalletFragment owner;
    final String message;

    PaymentMessageRunnable(CashWalletFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.paymentMethodDialog != null) {
            owner.paymentMethodDialog.onPaymentSuccess();
        }
        if (message != null && message.length() > 0) {
            DialogHelper.showDialogWithSingleBtnNoTitle(owner.activity, message, owner.getResources().getString(R.string.ok), null, false);
        }
    }
}
