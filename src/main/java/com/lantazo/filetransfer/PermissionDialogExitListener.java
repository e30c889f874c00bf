/*
 * Dialog button handler that finishes the parent activity; unlike PermissionDialogCancelListener
 * it neither cancels the dialog nor opens settings first.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class PermissionDialogExitListener implements DialogInterface.OnClickListener {
    
    PermissionDialogExitListener(FileTransferAppParentActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    final FileTransferAppParentActivity activity;
    
}
