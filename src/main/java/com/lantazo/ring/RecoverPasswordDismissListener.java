/*
 * OK-button handler that dismisses the dialog stored on the owning runnable's activity rather than
 * the DialogInterface it is passed.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

class RecoverPasswordDismissListener implements DialogInterface.OnClickListener {
    final RecoverPasswordAlertRunnable owner;

    RecoverPasswordDismissListener(RecoverPasswordAlertRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.dialog.dismiss();
    }
}
