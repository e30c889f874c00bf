/*
 * Dialog button listener whose click does nothing, leaving any closing of the dialog to the dialog
 * itself.
 */
package com.lantazo.filetransfer.adapter;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final TransferHistoryAdapter adapter;

    NoOpDialogListener(TransferHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int idx) {
    }
}
