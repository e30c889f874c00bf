/*
 * Connects PaymentMethodDialog back to the CashWalletFragment reached through the
 * CashOutDisplayTask that created the dialog. A chosen method is forwarded to the fragment's
 * presenter as a payment request, disposal clears the fragment's dialog field, and the fragment's
 * activity serves as the dialog's context.
 */
package com.lantazo.wallet.ui;

import android.app.Activity;

import com.lantazo.wallet.PaymentMethodDialog;
import com.lantazo.wallet.model.PaymentMethod;

class PaymentDialogListener implements PaymentMethodDialog.PaymentHostActions {
    final CashOutDisplayTask task;

    PaymentDialogListener(CashOutDisplayTask task) {
        this.task = task;
    }

    @Override // com.lantazo.wallet.PaymentMethodDialog.PaymentHostActions
    public void send(PaymentMethod paymentMethod) {
        this.task.fragment.presenter.sendPaymentRequest(paymentMethod);
    }

    @Override // com.lantazo.wallet.PaymentMethodDialog.PaymentHostActions
    public void dispose() {
        // Clearing the field lets CashOutDisplayTask open a new dialog later, since it skips
        // creation while the field is non-null.
        this.task.fragment.paymentMethodDialog = null;
    }

    @Override // com.lantazo.wallet.PaymentMethodDialog.PaymentHostActions
    public Activity getActivityContext() {
        return this.task.fragment.getActivity();
    }
}
