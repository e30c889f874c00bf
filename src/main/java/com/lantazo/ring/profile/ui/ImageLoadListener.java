package com.lantazo.ring.profile.ui;

import com.b.a.d.d.b.b_2;
import com.b.a.h.RequestListener;
import com.b.a.h.b.Target;
import com.lantazo.ring.profile.ui.album.Photo;

class ImageLoadListener implements RequestListener<String, b_2> {
    final CustomImageGalleryActivityForFeed.GalleryAdapter adapter;
    final int position;
    final Photo item;

    ImageLoadListener(CustomImageGalleryActivityForFeed.GalleryAdapter adapter, int position, Photo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    /**
     * Returning false lets the target show the loaded image as usual.
     */
    @Override
    public boolean onResourceReady(b_2 resource, String model, Target<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    /**
     * On a failed load, drops the photo unless it is checked. The size check covers a position
     * that no longer exists after earlier removals. Returning false leaves error handling to the
     * target.
     */
    @Override
    public boolean onException(Exception e, String model, Target<b_2> target, boolean isFirstResource) {
        if (this.position < this.adapter.items.size() && !this.item.isChecked()) {
            this.adapter.items.remove(this.position);
            // Rebinds rows from the removed position onward, since the items after it have
            // shifted.
            this.adapter.notifyItemRangeChanged(this.position, this.adapter.items.size());
        }
        return false;
    }
}
