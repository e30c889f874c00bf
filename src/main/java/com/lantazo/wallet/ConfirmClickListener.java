/*
 * Runs the optional wrapped listener and then dismisses the dialog, so the callback runs while the
 * dialog is still showing. The dialog must be non-null.
 */
package com.lantazo.wallet;

import android.app.Dialog;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final View.OnClickListener wrappedListener;
    final Dialog dialog;

    ConfirmClickListener(View.OnClickListener wrappedListener, Dialog dialog) {
        this.wrappedListener = wrappedListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (wrappedListener != null) {
            wrappedListener.onClick(v);
        }
        dialog.dismiss();
    }
}
