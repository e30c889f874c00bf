/*
 * Builds a store details link from CommonUtils.getDynamicPackageName(), starts a view intent for
 * it, then cancels the dialog and finishes LogoutActivity.
 */
package com.lantazo.ring.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantazo.ring.CommonUtils;

/**
 * Download on the new-version dialog: opens the store page and closes the screen.
 */
class DownloadDialogListener implements DialogInterface.OnClickListener {
    final LogoutActivity activity;

    DownloadDialogListener(LogoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getDynamicPackageName()));
        activity.startActivity(intent);
        dialog.cancel();
        // Finishing after startActivity removes this screen, so the user does not return to it
        // from the store page.
        activity.finish();
    }
}
