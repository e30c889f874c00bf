/*
 * Builds and shows a cancelable alert with the given title, message and an OK button on the
 * recover-password screen.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;

class RecoverPasswordAlertRunnable implements Runnable {
    final RecoverPasswordActivity activity;
    final String title;
    final String message;

    RecoverPasswordAlertRunnable(RecoverPasswordActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(activity.getString(R.string.ok), new RecoverPasswordDismissListener(this));
        // The dialog goes into activity.dialog before show, because RecoverPasswordDismissListener
        // reaches it through this runnable's activity to dismiss it.
        activity.dialog = builder.create();
        activity.dialog.show();
    }
}
