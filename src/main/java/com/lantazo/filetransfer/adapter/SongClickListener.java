/*
 * Click handler for one song row. Outside pick mode every tap toggles the song's selection through
 * the adapter; in pick mode a tap toggles only while selection mode is on, and otherwise opens the
 * song file in an external audio player through a content URI from TransferFileProvider.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Intent;
import android.view.View;

import com.lantazo.filetransfer.datamodel.MediaItem;
import com.lantazo.filetransfer.utils.TransferFileProvider;

import java.io.File;

class SongClickListener implements View.OnClickListener {
    final MediaItem song;

    final SongListAdapter.SongViewHolder holder;

    final SongListAdapter adapter;

    SongClickListener(final SongListAdapter cp, final MediaItem mediaSongModel, SongListAdapter.SongViewHolder songViewHolder) {
        adapter = cp;
        song = mediaSongModel;
        holder = songViewHolder;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.pickMode)
            adapter.toggleSelection(song, holder);
        else {
            if (adapter.selectMode) {
                adapter.toggleSelection(song, holder);
            } else {
                File imageFile = new File(song.getStreamUrl());
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                String mimeType = "audio/*";
                intent.setDataAndType(TransferFileProvider.getFileUri(adapter.activity, imageFile), mimeType);
                // Without this flag the receiving player could not read the provider URI it is
                // handed.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                adapter.activity.startActivity(intent);
            }
        }
    }
}
