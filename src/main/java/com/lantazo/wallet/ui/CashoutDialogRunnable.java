package com.lantazo.wallet.ui;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.wallet.PaymentMethodDialog;

import java.util.ArrayList;

class CashoutDialogRunnable implements Runnable {

    final CashWalletFragment owner;
    final ArrayList cashoutMethods;

    CashoutDialogRunnable(CashWalletFragment owner, ArrayList cashoutMethods) {
        this.owner = owner;
        this.cashoutMethods = cashoutMethods;
    }

    @Override
    public void run() {
        try {
            // Without a balance and its limits no dialog can be built, so nothing is shown.
            if (owner.goldCoinWallet == null || owner.goldCoinWallet.getCashWallet() == null) {
                return;
            }
            if (cashoutMethods.size() > 0) {
                // A dialog is opened only when none is open. dispose() clears paymentMethodDialog so a
                // later run can open one.
                if (owner.paymentMethodDialog == null) {
                    owner.paymentMethodDialog = PaymentMethodDialog.getDialog(new CashoutDialogCallback(this), cashoutMethods, owner.goldCoinWallet.getCashWallet(), true);
                    owner.paymentMethodDialog.show();
                }
            } else {
                // An empty method list shows a short toast instead of the dialog.
                Toast.makeText(App.getContext(), owner.getResources().getString(R.string.cashout_not_supported), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(CashWalletFragment.TAG, e);
        }
    }
}
