/*
 * Forwards a dialog's positive-button click to the confirm listener's ok method, and does nothing
 * when no listener was given.
 */
package com.lantazo.voicecall.dialog;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.ConfirmDialogListener listener;

    OkClickListener(DialogHelper.ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.ok();
        }
    }
}
