/*
 * When the view is clicked, opens the one file this instance was built with through
 * CloudFileHelper.
 */
package com.lantazo.cloudstorage;

import android.view.View;

import com.lantazo.cloudstorage.util.CloudFileHelper;

import java.io.File;

class FileOpenClickListener implements View.OnClickListener {

    final CloudStorageHomeActivity activity;
    final File file;

    FileOpenClickListener(CloudStorageHomeActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View view) {
        CloudFileHelper.openFile(this.file);
    }
}
