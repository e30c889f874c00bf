/*
 * Dialog button listener that starts a ClearHistoryTask on a new thread at each click, passing
 * this listener, whose activity field holds the given activity.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class HistoryDialogClickListener implements DialogInterface.OnClickListener {
    final FileTransferHistoryActivity activity;

    HistoryDialogClickListener(FileTransferHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new Thread(new ClearHistoryTask(this)).start();
    }
}
