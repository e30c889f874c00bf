/*
 * Bound to one album row; on click it passes that row's position and Album, fixed at bind time, to
 * the listener held by AlbumAdapter.
 */
package com.lantazo.ring.profile.ui.album;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    private final int position;
    private final Album albumData;

    AlbumClickListener(AlbumAdapter adapter, int position, Album albumData) {
        this.adapter = adapter;
        this.position = position;
        this.albumData = albumData;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onApply(position, albumData);
    }
}
