/*
 * Finishes the TransferCoinActivity held by a ShowMessageDialogTask when the button of that task's
 * message dialog is clicked.
 */
package com.lantazo.wallet;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final ShowMessageDialogTask task;

    FinishActivityClickListener(ShowMessageDialogTask showMessageDialogTask) {
        this.task = showMessageDialogTask;
    }

    @Override
    public void onClick(View v) {
        this.task.activity.finish();
    }
}
