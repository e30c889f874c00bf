/*
 * Runnable that marks one image as not liked in the gallery adapter, passing its id and list
 * position to updateUIImageLikeUnLike with false.
 */
package com.lantazo.ring.profile.ui;

class UnlikeUpdateRunnable implements Runnable {
    final AlbumGridActivity gallery;
    final String imageId;
    final int position;

    UnlikeUpdateRunnable(AlbumGridActivity albumGridActivity, String id, int pos) {
        gallery = albumGridActivity;
        imageId = id;
        position = pos;
    }

    @Override
    public void run() {
        gallery.adapter.updateUIImageLikeUnLike(imageId, position, false);
    }
}
