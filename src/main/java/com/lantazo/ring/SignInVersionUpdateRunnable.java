/*
 * Shows a non-cancelable update dialog with the given message, a Download button and a Cancel
 * button; Cancel always ends the activity through SignInVersionCancelListener, unlike the
 * new-version dialog.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;

class SignInVersionUpdateRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final String message;

    SignInVersionUpdateRunnable(SignInPasswordActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getResources().getString(R.string.versionUpdateTitle));
        // Because the dialog cannot be cancelled, one of the two buttons must be pressed to leave
        // it.
        builder.setMessage(message).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.download), new SignInVersionDownloadListener(this)).setNegativeButton(activity.getResources().getString(R.string.cancel), new SignInVersionCancelListener(this)).show();

    }
}
