/*
 * Negative-button handler for the delete-history dialog; its onClick does nothing, so history is
 * left as it was.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
    final TransferHistoryFragment fragment;

    DeleteDialogCancelListener(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {

    }
}
