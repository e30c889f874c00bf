/*
 * Click handler that only dismisses the given dialog. The already-checked-in dialog uses it for
 * its OK button.
 */
package com.lantazo.wallet;

import android.app.Dialog;
import android.view.View;

final class DialogDismissOnClickListener implements View.OnClickListener {
    final Dialog dialog;

    DialogDismissOnClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
