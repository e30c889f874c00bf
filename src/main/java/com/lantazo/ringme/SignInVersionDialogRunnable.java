/*
 * Shows the version update dialog during sign-in. It carries the user, the list and the other
 * user's profile, so the Cancel path can still complete login. Download goes to
 * SignInVersionDownloadListener and Cancel to SignInVersionContinueListener.
 */
package com.lantazo.ringme;

import android.app.AlertDialog;

import com.lantazo.profile.UserProfile;

import java.util.ArrayList;

class SignInVersionDialogRunnable implements Runnable {

    final SignInFragment fragment;
    final String message;
    final UserProfile user;
    /**
     * Raw list, passed unchanged to completeLogin.
     */
    final ArrayList list;
    final UserProfile otherUser;

    SignInVersionDialogRunnable(SignInFragment fragment, String message, UserProfile user, ArrayList list, UserProfile otherUser) {
        this.fragment = fragment;
        this.message = message;
        this.user = user;
        this.list = list;
        this.otherUser = otherUser;
    }

    @Override
    public void run() {
        AlertDialog.Builder build = new AlertDialog.Builder(fragment.getActivity());
        build.setTitle("ringID new Version Available!");
        // Because it is non-cancelable, one of the two buttons is the only way to close it.
        build.setMessage(message).setCancelable(false).
                setPositiveButton("Download", new SignInVersionDownloadListener(this)).
                setNegativeButton("Cancel", new SignInVersionContinueListener(this)).show();
    }
}
