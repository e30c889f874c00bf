/*
 * Shows a non-cancelable dialog offering a new version while keeping the login result (profile,
 * profile list and page profile), so the Cancel handler can still complete the login afterwards.
 */
package com.lantazo.ring;

import android.app.AlertDialog;

import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;

import java.util.ArrayList;

class SignInNewVersionRunnable implements Runnable {
    final SignInPasswordActivity activity;
    final String message;
    final UserProfile profile;
    final ArrayList profiles;
    final UserProfile pageProfile;

    SignInNewVersionRunnable(SignInPasswordActivity activity, String message, UserProfile profile, ArrayList profiles, UserProfile pageProfile) {
        this.activity = activity;
        this.message = message;
        this.profile = profile;
        this.profiles = profiles;
        this.pageProfile = pageProfile;
    }

    @Override
    public void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("ringID new Version Available!");
        // setCancelable(false) means Back or an outside tap cannot close it; the user must pick
        // Download or Cancel, each handled by a listener that holds this runnable.
        builder.setMessage(message).setCancelable(false).setPositiveButton(activity.getResources().getString(R.string.download), new SignInNewVersionDownloadListener(this)).setNegativeButton(activity.getResources().getString(R.string.cancel), new SignInNewVersionCancelListener(this)).show();

    }
}
