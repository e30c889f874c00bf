/*
 * Cancel-button handler used by showDigitsDialogWithDoubleBtn. It invokes the wrapped listener
 * when present, then dismisses the dialog, so a null listener turns the button into a plain close.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class DoubleBtnNegativeListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    DoubleBtnNegativeListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
