/*
 * Cancel-button handler for showDialogWithDoubleBtnNoTitle. It runs the given listener, if not
 * null, and then dismisses the given dialog, if not null; both references are final and set once.
 */
package com.lantazo.utils;

import android.app.Dialog;
import android.view.View;

final class NoTitleDoubleBtnNegativeListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    NoTitleDoubleBtnNegativeListener(View.OnClickListener listener, Dialog dialog) {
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
