/*
 * Dialog button handler that cancels the permission dialog and then opens the app's settings
 * screen through the activity, where permissions can be granted by hand.
 */
package com.lantazo.filetransfer;

import android.content.DialogInterface;

class PermissionDialogCancelListener implements DialogInterface.OnClickListener {
    
    PermissionDialogCancelListener(FileTransferAppParentActivity activity) {
        this.activity = activity;
    }
    

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.openAppSettings();
    }

    final FileTransferAppParentActivity activity;

}
