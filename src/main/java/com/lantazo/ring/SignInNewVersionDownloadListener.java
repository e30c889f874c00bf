/*
 * Opens the store listing for the package name from CommonUtils.getDynamicPackageName, then
 * cancels the dialog and finishes the activity that the owning SignInNewVersionRunnable holds.
 */
package com.lantazo.ring;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Download on the new-version prompt: opens the store page and closes the sign-in screen.
 */
class SignInNewVersionDownloadListener implements DialogInterface.OnClickListener {
    final SignInNewVersionRunnable owner;

    SignInNewVersionDownloadListener(SignInNewVersionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + CommonUtils.getDynamicPackageName()));
        owner.activity.startActivity(intent);
        dialog.cancel();
        // Finished after the store is started, so back does not return to this screen.
        owner.activity.finish();
    }
}
