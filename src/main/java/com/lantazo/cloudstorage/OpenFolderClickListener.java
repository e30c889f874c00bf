/*
 * Handles a tap that opens the current cloud folder's content. It checks an internet connection
 * first, then a set-up client, then storage permission, and each failed check shows a short toast
 * or a permission request instead. Only when all three pass does it pick a system viewer from the
 * activity's current path.
 */
package com.lantazo.cloudstorage;

import android.view.View;
import android.widget.Toast;

import com.lantazo.cloudstorage.util.CloudFileHelper;
import com.lantazo.live.R;
import com.lantazo.utils.NetworkUtils;

class OpenFolderClickListener implements View.OnClickListener {

    final CloudStorageHomeActivity activity;

    OpenFolderClickListener(CloudStorageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (NetworkUtils.isConnectedToInternet(this.activity.getApplicationContext())) {
            if (this.activity.ownCloudClient != null) {
                // A missing permission triggers the request and stops here; this method does not
                // open the folder after the grant.
                if (this.activity.isStoragePermissionMissing()) {
                    this.activity.requestStoragePermission();
                } else if (this.activity.currentPath.equalsIgnoreCase("/Images/")) {
                    CloudFileHelper.openSystemImageFile(this.activity);
                } else if (this.activity.currentPath.equalsIgnoreCase("/Movies/")) {
                    CloudFileHelper.openSystemMovieFile(this.activity);
                } else if (this.activity.currentPath.equalsIgnoreCase("/Music/")) {
                    CloudFileHelper.openSystemMusicFile(this.activity);
                } else if (this.activity.currentPath.equalsIgnoreCase("/Videos/")) {
                    CloudFileHelper.openSystemVideoFile(this.activity);
                }
            } else {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.unable_to_setup_storage_account), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }

    }
}
