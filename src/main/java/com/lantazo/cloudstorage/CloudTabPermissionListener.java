/*
 * Receives the Dexter result for the storage permissions the cloud tab requests. If any of them is
 * denied, it asks the fragment to show its settings dialog.
 */
package com.lantazo.cloudstorage;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

class CloudTabPermissionListener implements MultiplePermissionsListener {

    final CloudTabFragment fragment;

    CloudTabPermissionListener(CloudTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        if (!report.areAllPermissionsGranted()) {
            this.fragment.showPermissionDialog();
        }

    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues without showing a rationale, so the system prompt is shown again.
        token.continuePermissionRequest();
    }
}
