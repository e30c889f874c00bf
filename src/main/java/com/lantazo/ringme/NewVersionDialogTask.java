/*
 * Shows a non-cancelable new-version alert on LoggedInActivity. It carries the profile, feed items
 * and updated profile that VersionUpdateConfirmListener needs to finish login if the user
 * declines. Download goes to NewVersionDownloadListener and Cancel to
 * VersionUpdateConfirmListener. Both listeners receive this task and read its fields.
 */
package com.lantazo.ringme;

import android.app.AlertDialog;

import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;

import java.util.ArrayList;

class NewVersionDialogTask implements Runnable {
    final String message;
    final UserProfile profile;
    final UserProfile updatedProfile;
    /**
     * A raw ArrayList, passed as is to completeLogin by the cancel listener.
     */
    final ArrayList feedItems;
    final LoggedInActivity activity;

    NewVersionDialogTask(LoggedInActivity activity, String message, UserProfile profile, ArrayList feedItems, UserProfile updatedProfile) {
        this.activity = activity;
        this.message = message;
        this.profile = profile;
        this.feedItems = feedItems;
        this.updatedProfile = updatedProfile;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("ringID new Version Available!");
        // With setCancelable(false), back presses and outside touches do not dismiss the dialog,
        // so the user must pick one of the two buttons.
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(activity.getResources().getString(R.string.download), new NewVersionDownloadListener(this))
                .setNegativeButton(activity.getResources().getString(R.string.cancel), new VersionUpdateConfirmListener(this)).show();
    }
}
