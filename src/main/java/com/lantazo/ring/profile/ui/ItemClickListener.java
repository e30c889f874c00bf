/*
 * Toggles selection of the gallery photo at a fixed adapter position when its view is clicked.
 */
package com.lantazo.ring.profile.ui;

import android.view.View;

import com.lantazo.ring.profile.ui.album.Photo;

class ItemClickListener implements View.OnClickListener {
    final CustomImageGalleryActivityForFeed.GalleryAdapter adapter;
    final int position;

    ItemClickListener(CustomImageGalleryActivityForFeed.GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The position was captured at bind time and the list can shrink afterwards, as
        // ImageLoadListener removes failed photos, so positions past the end are ignored.
        if (this.position < this.adapter.items.size()) {
            this.adapter.feed.toggleSelection(this.position, this.adapter.items.get(this.position));
        }
    }
}
