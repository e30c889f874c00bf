/*
 * Worker-thread step that asks the fragment's loader for one bucket's video thumbnails, passing
 * the bucket's item count. It then replaces videoList with the result and posts
 * ShowVideoThumbsRunnable to the UI thread.
 */
package com.lantazo.filetransfer.fragment;

class LoadVideoThumbsRunnable implements Runnable {
    final VideoTransferFragment fragment;
    final String bucketId;
    final int itemCount;

    LoadVideoThumbsRunnable(VideoTransferFragment videofragment, int itemCount, String bucketId) {
        fragment = videofragment;
        this.itemCount = itemCount;
        this.bucketId = bucketId;
    }

    @Override
    public void run() {
        fragment.videoList = fragment.loader.getVideoThumbs(fragment.activity, itemCount, bucketId);
        fragment.activity.runOnUiThread(new ShowVideoThumbsRunnable(this));
    }
}
