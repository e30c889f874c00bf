/*
 * Runnable that handles a ready list of cash-out options: it closes the fragment's progress
 * dialog, then either opens a PaymentMethodDialog for the options or shows a
 * cash-out-not-supported toast. It shares the fragment's paymentMethodDialog field with
 * PaymentDialogListener, which clears that field when the dialog is disposed.
 */
package com.lantazo.wallet.ui;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.wallet.PaymentMethodDialog;

import java.util.ArrayList;

class CashOutDisplayTask implements Runnable {
    final CashWalletFragment fragment;
    final ArrayList items;

    CashOutDisplayTask(CashWalletFragment cashWalletFragment, ArrayList arrayList) {
        this.fragment = cashWalletFragment;
        this.items = arrayList;
    }

    @Override
    public void run() {
        this.fragment.dismissProgressDialog();
        if (this.items.size() > 0) {
            // At most one dialog is opened: a non-null paymentMethodDialog means one is already
            // showing, and a null coinInfo skips the dialog without any message.
            if (this.fragment.paymentMethodDialog == null && this.fragment.coinInfo != null) {
                this.fragment.paymentMethodDialog = PaymentMethodDialog.getDialog(new PaymentDialogListener(this), this.items, this.fragment.coinInfo.getCashWallet());
                this.fragment.paymentMethodDialog.show();
            }
        } else {
            Toast.makeText(App.getContext(), this.fragment.getResources().getString(R.string.cashout_not_supported), Toast.LENGTH_SHORT).show();
        }
    }
}
