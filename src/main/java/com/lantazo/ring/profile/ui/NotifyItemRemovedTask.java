/*
 * Runnable that tells the album adapter the item at one fixed position was removed, so the
 * notification can be queued as a task instead of sent inline.
 */
package com.lantazo.ring.profile.ui;

class NotifyItemRemovedTask implements Runnable {
    final RingAlbumActivity.AlbumAdapter adapter;
    final int position;

    NotifyItemRemovedTask(RingAlbumActivity.AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void run() {
        this.adapter.notifyItemRemoved(this.position);
    }
}
