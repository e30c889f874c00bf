/*
 * Runnable with the same effect as CommentCounterIncrementRunnable: it calls the gallery adapter's
 * updateUIImageCommentCounter for one image id with true.
 */
package com.lantazo.ring.profile.ui;

class CommentCounterIncrementTask implements Runnable {
    final AlbumGridActivity gallery;
    final String imageId;
    CommentCounterIncrementTask(AlbumGridActivity albumGridActivity,String id){
        gallery = albumGridActivity;
        imageId = id;
    }
    @Override
    public void run() {
        gallery.adapter.updateUIImageCommentCounter(imageId,true);
    }
}
