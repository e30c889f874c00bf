/*
 * Handles the OK button of the dialog built by AlertDialogRunnable by dismissing the dialog that
 * runnable stored in the fragment's alertDialog field.
 */
package com.lantazo.ring.settings;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final AlertDialogRunnable parent;

    DismissDialogClickListener(AlertDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.fragment.alertDialog.dismiss();
    }
}
