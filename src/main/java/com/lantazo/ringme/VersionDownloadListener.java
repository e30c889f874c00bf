/*
 * Dialog button handler that reaches its activity through the VersionUpdateDialogTask that created
 * it. It opens the store page for the package CommonUtils.getDynamicPackageName returns.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantazo.ring.CommonUtils;

/**
 * Download on the version-update prompt: opens the store page and closes the sign-in screen.
 */
class VersionDownloadListener implements DialogInterface.OnClickListener {
    final VersionUpdateDialogTask dialogTask;

    VersionDownloadListener(VersionUpdateDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getDynamicPackageName()));
        dialogTask.activity.startActivity(intent);
        // The dialog is cancelled and the activity finished only after the store intent has been
        // started from that activity.
        dialog.cancel();
        dialogTask.activity.finish();
    }
}
