/*
 * Handles Cancel on the new-version dialog. When the activity's updateMandatory flag is set, it
 * cancels the dialog and finishes the activity. Otherwise it completes login with the task's data,
 * but only for a profile whose ring ID is positive, and shows a short toast instead when it is
 * not.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;
import android.widget.Toast;

import com.lantazo.ring.App;

class VersionUpdateConfirmListener implements DialogInterface.OnClickListener {
    final NewVersionDialogTask dialogTask;

    VersionUpdateConfirmListener(NewVersionDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialogTask.activity.updateMandatory) {
            dialog.cancel();
            dialogTask.activity.finish();
        } else {
            if (dialogTask.profile.getRingID() > 0) {
                // The last argument is a fixed label string passed through to completeLogin.
                this.dialogTask.activity.completeLogin(this.dialogTask.profile, this.dialogTask.feedItems, this.dialogTask.updatedProfile, "LoggedInActivity>>showVersionUpdateSucsTrue");
            } else {
                Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
