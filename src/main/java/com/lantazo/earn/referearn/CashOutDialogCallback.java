/*
 * Connects PaymentMethodDialog back to the CashEarnActivity reached through the owning
 * CashOutDialogTask, forwarding the chosen method to the wallet presenter.
 */
package com.lantazo.earn.referearn;

import android.app.Activity;

import com.lantazo.wallet.PaymentMethodDialog;
import com.lantazo.wallet.model.PaymentMethod;

class CashOutDialogCallback implements PaymentMethodDialog.PaymentHostActions {

    final CashOutDialogTask task;

    CashOutDialogCallback(CashOutDialogTask task) {
        this.task = task;
    }

    @Override
    public void send(PaymentMethod paymentMethod) {
        this.task.activity.walletPresenter.sendPaymentRequest(paymentMethod);
    }

    @Override
    public void dispose() {
        // Clearing the field lets CashOutDialogTask open a new dialog later, because it only
        // creates one while cashOutDialog is null.
        this.task.activity.cashOutDialog = null;
    }

    @Override
    public Activity getActivityContext() {
        return this.task.activity;
    }
}
