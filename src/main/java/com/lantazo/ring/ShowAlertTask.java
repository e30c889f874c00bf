/*
 * Builds and shows a cancelable OK alert on the activity, storing it in errorDialog so
 * AlertOkListener can dismiss it and, if finishOnOk is set, finish the activity.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;

class ShowAlertTask implements Runnable {
    final CreateChannelActivity activity;
    final String title;
    final String message;
    final boolean finishOnOk;

    ShowAlertTask(CreateChannelActivity activity, String title, String message, boolean finishActivityOnOk) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.finishOnOk = finishActivityOnOk;
    }

    public void run() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        alertDialogBuilder.setTitle(this.title);
        // Because the alert is cancelable, back closes it without the OK handler, and the activity
        // is then not finished.
        alertDialogBuilder.setMessage(this.message).setCancelable(true).setPositiveButton(this.activity.getString(R.string.ok), new AlertOkListener(this));
        this.activity.errorDialog = alertDialogBuilder.create();
        this.activity.errorDialog.show();
    }
}
