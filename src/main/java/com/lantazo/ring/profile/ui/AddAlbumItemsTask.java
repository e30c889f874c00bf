/*
 * Runnable that appends a batch of items to the album activity's adapter, and does nothing if the
 * adapter has not been created yet.
 */
package com.lantazo.ring.profile.ui;

import java.util.List;

class AddAlbumItemsTask implements Runnable {
    final RingAlbumActivity activity;
    final List items;

    AddAlbumItemsTask(RingAlbumActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    public void run() {
        if (this.activity.adapter != null) {
            this.activity.adapter.addItems(this.items);
        }

    }
}
