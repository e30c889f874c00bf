/*
 * Shows a single-button dialog with an empty title and the given message on the cash-out activity;
 * its OK button finishes the activity through CashOutErrorCloseListener.
 */
package com.lantazo.wallet;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class CashOutErrorDialogTask implements Runnable {
    final WalletCashOutActivity activity;
    final String message;

    CashOutErrorDialogTask(WalletCashOutActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        DialogHelper.showDialogWithSingleBtn(activity, "", message, activity.getResources().getString(R.string.ok), new CashOutErrorCloseListener(this), false);
    }
}
