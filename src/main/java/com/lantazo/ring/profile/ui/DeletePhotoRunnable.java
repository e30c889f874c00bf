/*
 * Carries one image id to AlbumGridActivity.deletePhoto and is posted to the UI thread after a
 * successful action 246 reply.
 */
package com.lantazo.ring.profile.ui;

class DeletePhotoRunnable implements Runnable {
    final AlbumGridActivity activity;
    private final String imageId;

    DeletePhotoRunnable(AlbumGridActivity activity, String imageId) {
        this.activity = activity;
        this.imageId = imageId;
    }

    public void run() {
        activity.deletePhoto(imageId);
    }
}
