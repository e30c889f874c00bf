/*
 * Runnable that cancels the activity's progress dialog, doing nothing when none exists or it is
 * not showing.
 */
package com.lantazo.earn.referearn;

class DialogDismissTask implements Runnable {
    final CashEarnActivity activity;

    DialogDismissTask(CashEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.cancel();
        }
    }
}
