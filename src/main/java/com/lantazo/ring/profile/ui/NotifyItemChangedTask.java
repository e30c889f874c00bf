/*
 * Runnable that tells the album adapter the item at one fixed position has changed, so the
 * notification can be queued as a task instead of sent inline.
 */
package com.lantazo.ring.profile.ui;

class NotifyItemChangedTask implements Runnable {
    final RingAlbumActivity.AlbumAdapter adapter;
    final int position;

    NotifyItemChangedTask(RingAlbumActivity.AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void run() {
        this.adapter.notifyItemChanged(this.position);
    }
}
