/*
 * Shows the cash-out outcome dialog, choosing a fixed pending message for code 100004 and the
 * server's first message for every other code, each with its own click listener type.
 */
package com.lantazo.wallet;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class CashOutResultTask implements Runnable {
    final WalletCashOutActivity activity;
    final int code;
    final String[] messages;

    CashOutResultTask(WalletCashOutActivity activity, int code, String[] messages) {
        this.activity = activity;
        this.code = code;
        this.messages = messages;
    }

    public void run() {
        if (code == 100004) {
            DialogHelper.showDialogWithSingleBtn(activity, activity.getString(R.string.cashout_unavailable), activity.getString(R.string.cashout_pending), activity.getResources().getString(R.string.ok), new CashOutPendingClickListener(this), true);
        } else {
            if (code == 100000) {
                // An empty first message is replaced in place with please_try_later, so the
                // caller's array changes too; messages needs at least one non-null entry.
                if (messages[0].length() <= 0)
                    messages[0] = activity.getString(R.string.please_try_later);
                // For example, code 100000 with messages[0] equal to "" shows the please-try-later
                // text with a CashOutServerErrorClickListener.
                DialogHelper.showDialogWithSingleBtn(activity, activity.getString(R.string.cashout_unavailable), messages[0], activity.getResources().getString(R.string.ok), new CashOutServerErrorClickListener(this), true);
            } else {
                if (messages[0].length() <= 0)
                    messages[0] = activity.getString(R.string.please_try_later);
                DialogHelper.showDialogWithSingleBtn(activity, activity.getString(R.string.cashout_unavailable), messages[0], activity.getResources().getString(R.string.ok), new CashOutErrorClickListener(this), true);
            }
        }
    }
}
