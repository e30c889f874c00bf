/*
 * Links the payment-method dialog back to the fragment that owns the CashoutDialogRunnable. send
 * forwards the chosen method to sendGoldCoinPaymentRequest; dispose clears paymentMethodDialog so
 * a new dialog can be opened later.
 */
package com.lantazo.wallet.ui;

import android.app.Activity;

import com.lantazo.wallet.PaymentMethodDialog;
import com.lantazo.wallet.model.PaymentMethod;

class CashoutDialogCallback implements PaymentMethodDialog.PaymentHostActions {

    final CashoutDialogRunnable owner;

    CashoutDialogCallback(CashoutDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void send(PaymentMethod currentPaymentMethod) {
        owner.owner.sendGoldCoinPaymentRequest(currentPaymentMethod);
    }

    @Override
    public void dispose() {
        owner.owner.paymentMethodDialog = null;
    }

    @Override
    public Activity getActivityContext() {
        return owner.owner.getActivity();
    }
}
