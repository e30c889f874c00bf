/*
 * Handles the OK button of the phone OTP error dialog by dismissing the activity's alertDialog. It
 * returns a result only when the task is cancelable: verified with the task's dialing code and
 * number on a resend, unverified otherwise.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;

class OtpDialogOkListener implements DialogInterface.OnClickListener {
    final OtpErrorDialogTask task;

    OtpDialogOkListener(OtpErrorDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.task.activity.alertDialog.dismiss();
        if (this.task.cancelable) {
            if (this.task.isResend) {
                this.task.activity.returnVerifiedResult(this.task.dialingCode, this.task.mobileNumber);
            } else {
                this.task.activity.returnUnverified();
            }
        }
    }
}
