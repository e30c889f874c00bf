/*
 * Runnable that marks one image as liked in the gallery adapter, passing its id and list position
 * to updateUIImageLikeUnLike with true.
 */
package com.lantazo.ring.profile.ui;

class LikeUpdateRunnable implements Runnable {
    final AlbumGridActivity gallery;
    final String imageId;
    final int position;

    LikeUpdateRunnable(AlbumGridActivity albumGridActivity, String id, int pos) {
        gallery = albumGridActivity;
        imageId = id;
        position = pos;
    }

    @Override
    public void run() {
        gallery.adapter.updateUIImageLikeUnLike(imageId, position, true);
    }
}
