/*
 * A long press switches the adapter into selection mode before toggling the song, so later taps in
 * pick mode keep toggling instead of opening the player; returning true consumes the press.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.MediaItem;

class SongLongClickListener implements android.view.View.OnLongClickListener {
    final SongListAdapter.SongViewHolder holder;

    final MediaItem song;

    final SongListAdapter adapter;

    SongLongClickListener(final SongListAdapter cp, final MediaItem song, final SongListAdapter.SongViewHolder holder) {
        adapter = cp;
        this.song = song;
        this.holder = holder;

    }

    @Override
    public boolean onLongClick(View v) {
        adapter.selectMode = true;
        adapter.toggleSelection(song, holder);
        return true;
    }
}
