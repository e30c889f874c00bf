/*
 * Handles the negative button of the version-update dialog. It cancels the dialog and then
 * finishes the activity held by the owning task.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;

class CancelAndFinishListener implements DialogInterface.OnClickListener {
    final VersionUpdateDialogTask dialogTask;

    CancelAndFinishListener(VersionUpdateDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.dialogTask.activity.finish();
    }
}
