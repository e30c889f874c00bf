/*
 * Closes the given dialog when a view is clicked, and does nothing if the dialog is null or no
 * longer showing.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class DismissDialogListener implements View.OnClickListener {

    final TransferHistoryAdapter adapter;
    final AlertDialog dialog;

    DismissDialogListener(TransferHistoryAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View paramView) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
