/*
 * Runnable that reports a WalletServerException from a payment attempt, after hiding progress and
 * notifying any open cash-out dialog. The reply picks one of three outcomes: a positive timer
 * opens a countdown dialog with the server message; action 1098 shows that message in a one-button
 * dialog; anything else shows it as a long toast.
 */
package com.lantazo.earn.referearn;

import android.widget.Toast;

import com.lantazo.earn.dialog.CashOutTimerDialog;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.DialogHelper;
import com.lantazo.wallet.error.WalletServerException;

class PaymentResultTask implements Runnable {
    final CashEarnActivity activity;

    final WalletServerException result;

    PaymentResultTask(CashEarnActivity activity, WalletServerException result) {
        this.activity = activity;
        this.result = result;
    }

    public void run() {
        this.activity.dismissProgress();
        if (this.activity.cashOutDialog != null) {
            this.activity.cashOutDialog.onPaymentSuccess();
        }
        if (this.result.getTimer() > 0L) {
            CashOutTimerDialog cashOutWarningDialog = new CashOutTimerDialog(this.activity, this.result.getServerMessage(), this.result.getTimer());
            cashOutWarningDialog.show();
        } else if (this.result != null && this.result.getAction() == 1098) {
            // For action 1098 nothing more is shown when the cash wallet carries a positive
            // chat-forward id.
            if(activity.coinInfo != null && activity.coinInfo.getCashWallet() != null && activity.coinInfo.getCashWallet().getChatForwardUtid() > 0) {
                return;
            }
            DialogHelper.showDialogWithSingleBtnNoTitle(this.activity, this.result.getServerMessage(), this.activity.getResources().getString(R.string.ok), null, false);
        } else {
            Toast.makeText(App.getContext(), this.result.getServerMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
