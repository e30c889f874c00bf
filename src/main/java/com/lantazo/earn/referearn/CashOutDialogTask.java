/*
 * Runnable run once the payment methods arrive. It always hides the progress dialog first. It then
 * either opens one cash-out dialog over the activity's cash wallet or, when the list is empty,
 * shows a short "not supported" toast.
 */
package com.lantazo.earn.referearn;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.wallet.PaymentMethodDialog;

import java.util.ArrayList;

class CashOutDialogTask implements Runnable {
    final CashEarnActivity activity;
    final ArrayList wallets;

    CashOutDialogTask(CashEarnActivity activity, ArrayList paymentMethods) {
        this.activity = activity;
        this.wallets = paymentMethods;
    }

    public void run() {
        activity.dismissProgress();
        if (wallets.size() > 0) {
            // Does nothing while a dialog is already open or coin info has not loaded, so repeated
            // results never stack dialogs.
            if (activity.cashOutDialog == null && activity.coinInfo != null) {
                activity.cashOutDialog = PaymentMethodDialog.getDialog(new CashOutDialogCallback(this), wallets, activity.coinInfo.getCashWallet(), false);
                activity.cashOutDialog.show();
            }
        } else {
            Toast.makeText(App.getContext(), activity.getResources().getString(R.string.cashout_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
}
