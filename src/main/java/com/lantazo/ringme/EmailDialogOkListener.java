/*
 * Handles the OK button of the email error dialog by dismissing the activity's stored alertDialog.
 * It leaves the screen only when the task is cancelable: a resend returns the task's email through
 * finishWithResult, and any other case calls finishUnverified.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;

class EmailDialogOkListener implements DialogInterface.OnClickListener {
    final EmailErrorDialogTask task;

    EmailDialogOkListener(EmailErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.alertDialog.dismiss();
        if (this.task.cancelable) {
            if (this.task.isResend) {
                this.task.activity.finishWithResult("", this.task.email);
            } else {
                this.task.activity.finishUnverified();
            }
        }
    }
}
