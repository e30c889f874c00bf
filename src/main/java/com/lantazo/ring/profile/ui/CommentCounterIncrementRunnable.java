/*
 * Runnable that, when run, has the gallery's adapter raise the comment counter shown for one image
 * by calling updateUIImageCommentCounter with true.
 */
package com.lantazo.ring.profile.ui;

class CommentCounterIncrementRunnable implements Runnable {
    final AlbumGridActivity gallery;
    final String imageId;

    CommentCounterIncrementRunnable(AlbumGridActivity albumGridActivity, String id) {
        gallery = albumGridActivity;
        imageId = id;
    }

    @Override
    public void run() {
        gallery.adapter.updateUIImageCommentCounter(imageId, true);
    }
}
