/*
 * Cancel action of the cloud tab's permission dialog. It adds nothing, so the dialog closes by the
 * button's default behaviour.
 */
package com.lantazo.cloudstorage;

import android.content.DialogInterface;

class PermissionDialogDismissListener implements DialogInterface.OnClickListener {

    final CloudTabFragment fragment;

    PermissionDialogDismissListener(CloudTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
