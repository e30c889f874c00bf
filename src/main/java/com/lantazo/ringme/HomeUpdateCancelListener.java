/*
 * Cancel handler for the home update dialog. It closes the dialog, clears the activity's stored
 * dialog, tab index and message, and finishes the activity if the pending-message flag was set.
 */
package com.lantazo.ringme;

import android.content.DialogInterface;

class HomeUpdateCancelListener implements DialogInterface.OnClickListener {

    final HomeUpdateDialogRunnable dialogRunnable;

    HomeUpdateCancelListener(HomeUpdateDialogRunnable dialogRunnable) {
        this.dialogRunnable = dialogRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // Clearing the stored dialog lets HomeUpdateDialogRunnable show a new one later.
        dialogRunnable.activity.alertDialog = null;
        dialogRunnable.activity.selectedTabIndex = -1;
        dialogRunnable.activity.message = "";
        if (dialogRunnable.activity.hasPendingMessage) {
            dialogRunnable.activity.hasPendingMessage = false;
            dialogRunnable.activity.finish();
        }
    }
}
