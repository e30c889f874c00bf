/*
 * Download handler for the home update dialog. It opens the app's store page with an ACTION_VIEW
 * intent, then does the same cleanup as the Cancel button: it clears the stored dialog, tab index
 * and message, and may finish the activity.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantazo.ring.CommonUtils;

class HomeUpdateDownloadListener implements DialogInterface.OnClickListener {

    final HomeUpdateDialogRunnable dialogRunnable;

    HomeUpdateDownloadListener(HomeUpdateDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package name is read at click time from CommonUtils and appended to the store
        // details URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getDynamicPackageName()));
        dialogRunnable.activity.startActivity(intent);
        dialog.cancel();
        dialogRunnable.activity.alertDialog = null;
        dialogRunnable.activity.selectedTabIndex = -1;
        dialogRunnable.activity.message = "";
        // The flag is cleared before finish is called, so this path finishes the activity at most
        // once per flag set.
        if (dialogRunnable.activity.hasPendingMessage) {
            dialogRunnable.activity.hasPendingMessage = false;
            dialogRunnable.activity.finish();
        }
    }
}
