/*
 * Click handler for the clear control of the selected-files dialog. It empties the shared
 * selection held by FileTransferManager, closes the dialog, and then, if a listener was given,
 * reports that not all items are selected.
 */
package com.lantazo.filetransfer;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.utils.FileTransferManager;

final class ClearSelectionListener implements View.OnClickListener {
    ClearSelectionListener(final AlertDialog alertDialog, LogActionListener actionListener) {
        dialog = alertDialog;
        listener = actionListener;
    }

    @Override
    public void onClick(View v) {
        FileTransferManager.getInstance().getSelectedItemToSend().clear();

        dialog.dismiss();
        if (listener != null) {
            listener.isAllSelect(false);
        }
    }

    final AlertDialog dialog;
    final LogActionListener listener;
}
