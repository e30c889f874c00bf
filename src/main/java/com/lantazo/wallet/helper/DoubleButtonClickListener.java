/*
 * Runs an optional caller listener for a dialog's OK button and then dismisses the dialog if one
 * was given, in the same order as CancelButtonClickListener.
 */
package com.lantazo.wallet.helper;

import android.app.Dialog;
import android.view.View;

final class DoubleButtonClickListener implements View.OnClickListener {

    final View.OnClickListener listener;
    final Dialog dialog;

    DoubleButtonClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClick(v);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
