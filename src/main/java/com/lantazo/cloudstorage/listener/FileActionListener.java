package com.lantazo.cloudstorage.listener;

import com.owncloud.android.lib.resources.files.model.RemoteFile;

/**
 * What a row of the cloud file list asks its screen to do.
 */
public interface FileActionListener {
    /** The row's menu button: send the file's link. */
    void onMoreMenuSelect(RemoteFile remoteFile);

    /** The row's download button. */
    void onDownloadButtonClick(RemoteFile remoteFile);

    /** A tap on a row; {@code isFolder} tells whether the row is a folder to open. */
    void onItemSelection(RemoteFile remoteFile, boolean isFolder);

    /** A tap on a file that was downloaded before. */
    void onDownloadedItemClick(RemoteFile remoteFile);

    /** A tap on a file that has no local copy. */
    void onNotDownloadedItemClick(RemoteFile remoteFile);
}
