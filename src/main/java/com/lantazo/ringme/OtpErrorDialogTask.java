/*
 * Builds an OK-only alert with the given title and message, stores it in
 * RingOTPActivity.alertDialog and shows it. The cancelable, isResend, dialingCode and mobileNumber
 * fields are not used here; OtpDialogOkListener reads them through this task.
 */
package com.lantazo.ringme;

import android.app.AlertDialog;

import com.lantazo.live.R;

class OtpErrorDialogTask implements Runnable {
    final String title;
    final String message;
    final boolean cancelable;
    final boolean isResend;
    final String dialingCode;
    final String mobileNumber;
    final RingOTPActivity activity;

    OtpErrorDialogTask(RingOTPActivity activity, String title, String message, boolean cancelable, boolean isResend, String dialingCode, String mobileNumber) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        this.isResend = isResend;
        this.dialingCode = dialingCode;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(title);

        // Because setCancelable is true, a back press can close the dialog without running the OK
        // listener, and on that path no result is returned.
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(this.activity.getString(R.string.ok), new OtpDialogOkListener(this));
        // Stored before show() so the listener can dismiss this instance.
        activity.alertDialog = builder.create();
        activity.alertDialog.show();
    }
}
