/*
 * Builds and shows the home screen's non-cancelable update dialog with Download and Cancel
 * buttons. Both button listeners reach the activity through this runnable.
 */
package com.lantazo.ringme;

import android.app.AlertDialog;

class HomeUpdateDialogRunnable implements Runnable {

    final HomeActivity activity;
    final String message;

    HomeUpdateDialogRunnable(HomeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // Only one dialog at a time: a stored dialog that is still showing blocks a new one.
        if (activity.alertDialog == null || !activity.alertDialog.isShowing()) {
            AlertDialog.Builder build = new AlertDialog.Builder(activity);
            build.setTitle("ringID new Version Available!");
            build.setMessage(message).setCancelable(false).
                    setPositiveButton("Download", new HomeUpdateDownloadListener(this)).
                    setNegativeButton("Cancel", new HomeUpdateCancelListener(this));
            // The shown dialog is stored so the check above and both button listeners can find it.
            activity.alertDialog = build.show();
        }
    }
}
