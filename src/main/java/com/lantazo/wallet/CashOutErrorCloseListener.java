/*
 * Closes the cash-out screen when the OK button of CashOutErrorDialogTask's dialog is tapped,
 * reaching the activity through the task.
 */
package com.lantazo.wallet;

import android.view.View;

class CashOutErrorCloseListener implements View.OnClickListener {
    final CashOutErrorDialogTask task;

    CashOutErrorCloseListener(CashOutErrorDialogTask task) {
        this.task = task;
    }

    public void onClick(View v) {
        task.activity.finish();
    }
}
