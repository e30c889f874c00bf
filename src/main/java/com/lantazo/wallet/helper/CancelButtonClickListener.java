/*
 * Wraps an optional click listener for a dialog's cancel button: the wrapped listener runs first,
 * then the dialog, when one was given, is dismissed.
 */
package com.lantazo.wallet.helper;

import android.app.Dialog;
import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final Dialog dialog;

    CancelButtonClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(v);
        }

        if (this.dialog != null) {
            dialog.dismiss();
        }
    }
}
