/*
 * Builds a cancelable OK dialog with the given title and message on a PasswordChangeActivity and
 * shows it. It is posted through runOnUiThread, and it stores the dialog where
 * DismissDialogListener can reach it.
 */
package com.lantazo.ring.ui;

import android.app.AlertDialog;

class MessageDialogRunnable implements Runnable {
    final PasswordChangeActivity activity;
    final String title;
    final String message;

    MessageDialogRunnable(PasswordChangeActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message).setCancelable(true).setPositiveButton("OK", new DismissDialogListener(MessageDialogRunnable.this));

        // Each run replaces the stored dialog, so the OK listener always dismisses the dialog
        // shown most recently.
        activity.messageDialog = alertDialogBuilder.create();
        activity.messageDialog.show();
    }
}
