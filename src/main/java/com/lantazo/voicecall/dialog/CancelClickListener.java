/*
 * Forwards a dialog's negative-button click to the confirm listener's cancel method, and does
 * nothing when no listener was given.
 */
package com.lantazo.voicecall.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogHelper.ConfirmDialogListener listener;

    CancelClickListener(DialogHelper.ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.cancel();
        }
    }
}
