/*
 * Runnable that, when run, has the gallery's adapter lower the comment counter shown for one image
 * by calling updateUIImageCommentCounter with false.
 */
package com.lantazo.ring.profile.ui;

class CommentCounterDecrementRunnable implements Runnable {
    final AlbumGridActivity gallery;
    final String imageId;
    CommentCounterDecrementRunnable(AlbumGridActivity albumGridActivity,String id){
        gallery = albumGridActivity;
        imageId = id;
    }
    @Override
    public void run() {
        gallery.adapter.updateUIImageCommentCounter(imageId,false);
    }
}
