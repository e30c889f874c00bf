/*
 * Handles the cancel button of the delete confirmation dialog; the click itself does nothing
 * beyond the dialog closing.
 */
package com.lantazo.filetransfer.adapter;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

    private final TransferMyFileAdapter adapter;

    DeleteCancelListener(final TransferMyFileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
