/*
 * Dialog button handler that reaches its activity through the NewVersionDialogTask that created
 * it. It sends the user to the store page for the package CommonUtils.getDynamicPackageName
 * returns.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantazo.ring.CommonUtils;

/**
 * Download on the new-version prompt: opens the store page and closes the sign-in screen.
 */
class NewVersionDownloadListener implements DialogInterface.OnClickListener {
    final NewVersionDialogTask dialogTask;

    NewVersionDownloadListener(NewVersionDialogTask dialogTask) {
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
