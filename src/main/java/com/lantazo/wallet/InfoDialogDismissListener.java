/*
 * Dismisses the account-summary info dialog when its got-it text is tapped; it also holds the
 * AccountSummaryInfoListener that created it.
 */
package com.lantazo.wallet;

import android.app.Dialog;
import android.view.View;

class InfoDialogDismissListener implements View.OnClickListener {
    final AccountSummaryInfoListener parentListener;
    final Dialog dialog;

    InfoDialogDismissListener(AccountSummaryInfoListener parentListener, Dialog dialog) {
        this.parentListener = parentListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
