/*
 * Worker-thread step that asks the fragment's loader for the thumbnails of one bucket, passing the
 * bucket's item count. It then replaces photoList with the result and posts
 * ShowPhotoThumbsRunnable to the UI thread.
 */
package com.lantazo.filetransfer.fragment;

class LoadPhotoThumbsRunnable implements Runnable {
    final PhotoTransferFragment fragment;
    final String bucketId;
    final int itemCount;

    LoadPhotoThumbsRunnable(PhotoTransferFragment photofragment, int itemCount, String bucketId) {
        fragment = photofragment;
        this.itemCount = itemCount;
        this.bucketId = bucketId;
    }

    @Override
    public void run() {
        fragment.photoList = fragment.loader.getImagesThumbs(fragment.activity, itemCount, bucketId);
        fragment.activity.runOnUiThread(new ShowPhotoThumbsRunnable(this));
    }
}
