/*
 * Passes the content URI of a freshly scanned media file to the feed gallery's onPhotoCaptured;
 * the file path is not used.
 */
package com.lantazo.ring.profile.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    final CustomImageGalleryActivityForFeed feed;

    ScanCompletedListener(CustomImageGalleryActivityForFeed feed) {
        this.feed = feed;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        feed.onPhotoCaptured(uri);
    }
}
