/*
 * Finishes the coin-conversion activity, reached through the success dialog task, when the success
 * dialog's OK button is tapped.
 */
package com.lantazo.wallet;

import android.view.View;

class ConversionSuccessCloseListener implements View.OnClickListener {
    final ConversionSuccessDialogTask task;

    ConversionSuccessCloseListener(ConversionSuccessDialogTask task) {
        this.task = task;
    }

    public void onClick(View v) {
        task.activity.finish();
    }
}
