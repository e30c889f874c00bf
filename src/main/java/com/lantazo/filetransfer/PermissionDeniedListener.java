/*
 * Dexter multi-permission listener for the parent activity. When any requested permission is
 * denied, it asks the activity to show its permission dialog. When a rationale is due, it
 * continues the request without showing one.
 */
package com.lantazo.filetransfer;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class PermissionDeniedListener implements MultiplePermissionsListener {
    
    PermissionDeniedListener(FileTransferAppParentActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (!report.areAllPermissionsGranted()) activity.showPermissionDialog();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Dexter keeps the request pending until the token is continued or cancelled, so no result
        // would arrive without this call.
        token.continuePermissionRequest();
    }

    final FileTransferAppParentActivity activity;
    
}
