/*
 * Closes the progress dialog and calls onPaymentSuccess on any open payment-method dialog, then
 * reports the server message. Action 1098 shows it in a single-button dialog; any other non-null
 * result shows it in a long toast. A null result shows nothing further.
 */
package com.lantazo.wallet.ui;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.DialogHelper;
import com.lantazo.wallet.error.WalletServerException;

class PaymentResultRunnable implements Runnable {

    final CashWalletFragment owner;
    final WalletServerException result;

    PaymentResultRunnable(CashWalletFragment owner, WalletServerException result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.dismissProgressDialog();
        if (owner.paymentMethodDialog != null) {
            owner.paymentMethodDialog.onPaymentSuccess();
        }
        if (result != null && result.getAction() == 1098) {
            DialogHelper.showDialogWithSingleBtnNoTitle(owner.activity, result.getServerMessage(), owner.getResources().getString(R.string.ok), null, false);
        } else if (result != null) {
            Toast.makeText(App.getContext(), result.getServerMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
