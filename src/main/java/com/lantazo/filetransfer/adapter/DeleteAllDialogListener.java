/*
 * Handles the confirm button of the delete-all dialog by starting a new thread that runs
 * DeleteAllRunnable, which keeps the database delete off the UI thread. The button index is
 * ignored.
 */
package com.lantazo.filetransfer.adapter;

import android.content.DialogInterface;

import com.lantazo.filetransfer.datamodel.FileMessage;

class DeleteAllDialogListener implements DialogInterface.OnClickListener {

    final TransferHistoryAdapter adapter;
    final FileMessage item;

    DeleteAllDialogListener(TransferHistoryAdapter adapter, FileMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int idx) {
        Thread deleteRunnable = new Thread(new DeleteAllRunnable(this));
        deleteRunnable.start();
    }
}
