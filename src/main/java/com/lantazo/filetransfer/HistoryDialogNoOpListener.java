/*
 * Dialog button listener whose onClick does nothing; the activity it receives is stored but not
 * read here.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class HistoryDialogNoOpListener implements DialogInterface.OnClickListener {
    final FileTransferHistoryActivity activity;

    HistoryDialogNoOpListener(FileTransferHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
