/*
 * Click wrapper for the confirm-side button. It calls the caller's listener when non-null, then
 * dismisses the dialog when non-null, always in that order.
 */
package com.lantazo.filetransfer.utils;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    DialogDismissListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
