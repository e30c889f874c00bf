/*
 * Runnable for a payment message. It hides progress and tells any open cash-out dialog that the
 * payment succeeded. It then shows the message in a one-button dialog.
 */
package com.lantazo.earn.referearn;

import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class PaymentMessageTask implements Runnable {
    final String message;
    final CashEarnActivity activity;

    PaymentMessageTask(CashEarnActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        this.activity.dismissProgress();
        if (this.activity.cashOutDialog != null) {
            this.activity.cashOutDialog.onPaymentSuccess();
        }
        // A cash wallet with a positive chat-forward id skips the message dialog; null coin info
        // or a null wallet falls through and shows it; an empty message also shows nothing.
        if(activity.coinInfo != null && activity.coinInfo.getCashWallet() != null && activity.coinInfo.getCashWallet().getChatForwardUtid() > 0) {
            return;
        }
        if (!TextUtils.isEmpty(this.message)) {
            DialogHelper.showDialogWithSingleBtnNoTitle(this.activity, this.message, this.activity.getResources().getString(R.string.ok), null, false);
        }
    }
}
