/*
 * Cancel handler for the new-version dialog; with forceUpdate set it closes the dialog and
 * finishes the activity.
 */
package com.lantazo.ring;

import android.content.DialogInterface;
import android.widget.Toast;

class SignInNewVersionCancelListener implements DialogInterface.OnClickListener {
    final SignInNewVersionRunnable owner;

    SignInNewVersionCancelListener(SignInNewVersionRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (owner.activity.forceUpdate) {
            dialog.cancel();
            owner.activity.finish();
        } else {
            // Otherwise login continues with the stored profile, profile list and page profile,
            // provided the profile's ID is positive; a zero or negative ID only shows a toast and
            // leaves the activity open.
            if (owner.profile.getRingID() > 0) {
                owner.activity.onLoginSucceeded(owner.profile, owner.profiles, owner.pageProfile, "SignInPasswordActivity>>showVersionUpdateSucsTrue");
            } else {
                Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
