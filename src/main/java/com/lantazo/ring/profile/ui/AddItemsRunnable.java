/*
 * Hands a batch of images to the album grid's adapter on the thread that runs it;
 * AlbumGridActivity posts it to the UI thread.
 */
package com.lantazo.ring.profile.ui;

import java.util.ArrayList;

class AddItemsRunnable implements Runnable {
    final AlbumGridActivity activity;
    private final ArrayList photos;

    AddItemsRunnable(AlbumGridActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public void run() {
        activity.adapter.addItems(photos);
    }
}
