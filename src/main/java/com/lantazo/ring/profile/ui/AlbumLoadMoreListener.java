/*
 * Endless-scroll listener that asks the album activity to send another album list request each
 * time the base class reports that more should load; the page number it receives is not passed on.
 */
package com.lantazo.ring.profile.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

class AlbumLoadMoreListener extends EndlessScrollListener {
    final RingAlbumActivity activity;

    AlbumLoadMoreListener(RingAlbumActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.activity = activity;
    }

    public void onLoadMore(int page) {
        this.activity.sendAlbumListRequest();
    }
}
