/*
 * Shows a non-cancelable version-update dialog. Download goes to VersionDownloadListener, and
 * Cancel finishes LoggedInActivity through CancelAndFinishListener. Unlike the new-version dialog,
 * declining here never continues login.
 */
package com.lantazo.ringme;

import android.app.AlertDialog;

import com.lantazo.live.R;

class VersionUpdateDialogTask implements Runnable {
    final String message;
    final LoggedInActivity activity;

    VersionUpdateDialogTask(LoggedInActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.versionUpdateTitle));
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.download), new VersionDownloadListener(this))
                .setNegativeButton(activity.getResources().getString(R.string.cancel), new CancelAndFinishListener(this)).show();
    }
}
