package com.lantazo.ring.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog stored on the activity, the one last shown.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final MessageDialogRunnable runnable;

    DismissDialogListener(MessageDialogRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        runnable.activity.messageDialog.dismiss();
    }
}
