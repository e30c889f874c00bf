/*
 * Positive-button handler for the delete-history dialog: it starts a new thread running
 * DeleteHistoryTask, which keeps the database deletion off the UI thread.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class DeleteDialogConfirmListener implements DialogInterface.OnClickListener {
    final TransferHistoryFragment fragment;

    DeleteDialogConfirmListener(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        new Thread(new DeleteHistoryTask(this)).start();
    }
}
