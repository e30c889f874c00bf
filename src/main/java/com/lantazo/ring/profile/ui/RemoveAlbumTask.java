/*
 * Runnable that removes one album, found by id, from the activity's album map, and removes the
 * same album object from the adapter.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.ringme.AlbumDTO;

class RemoveAlbumTask implements Runnable {
    final RingAlbumActivity activity;
    final String albumId;

    RemoveAlbumTask(RingAlbumActivity activity, String albumId) {
        this.activity = activity;
        this.albumId = albumId;
    }

    public void run() {
        // A null map or an unknown id is ignored, so a second removal for the same id does
        // nothing.
        if (this.activity.albumMap != null && this.activity.albumMap.containsKey(this.albumId)) {
            AlbumDTO album = this.activity.albumMap.get(this.albumId);
            this.activity.albumMap.remove(this.albumId);
            this.activity.adapter.removeItem(album);
        }

    }
}
