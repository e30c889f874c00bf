/*
 * Cancels the dialog whose button was pressed, whichever button it was.
 */
package com.lantazo.cloudstorage;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final CloudStorageHomeActivity activity;

    DialogCancelListener(CloudStorageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
