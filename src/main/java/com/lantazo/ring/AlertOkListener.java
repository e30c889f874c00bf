/*
 * Handles the OK button of the alert built by ShowAlertTask by dismissing the activity's stored
 * error dialog and finishing the activity when asked.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class AlertOkListener implements DialogInterface.OnClickListener {
    final ShowAlertTask task;

    AlertOkListener(ShowAlertTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.errorDialog.dismiss();
        if (this.task.finishOnOk) {
            this.task.activity.finish();
        }
    }
}
