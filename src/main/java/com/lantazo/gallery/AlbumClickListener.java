/*
 * Opens PhotoGalleryActivity again for the tapped album, carrying its id together with the
 * adapter's role id and selection mode, then finishes the current activity so the album list is
 * replaced rather than left beneath it.
 */
package com.lantazo.gallery;

import android.content.Intent;
import android.view.View;

import com.lantazo.ring.PhotoSortrActivity;

class AlbumClickListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    final Album album;

    AlbumClickListener(AlbumAdapter adapter, Album album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoGalleryActivity.class);
        intent.putExtra("albumId", album.getId());
        intent.putExtra("ext_role_id", adapter.roleId);
        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, adapter.selectionMode);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
