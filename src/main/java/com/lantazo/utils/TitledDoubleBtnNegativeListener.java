/*
 * Cancel-button handler for the eight-argument showDialogWithDoubleBtn. It invokes cancelListener
 * when it is not null, then dismisses the dialog, whatever order the labels were passed in.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class TitledDoubleBtnNegativeListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    TitledDoubleBtnNegativeListener(View.OnClickListener listener, Dialog dialog) {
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
