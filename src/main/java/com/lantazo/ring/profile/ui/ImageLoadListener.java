package com.lantazo.ring.profile.ui;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantazo.ring.profile.ui.album.Photo;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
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
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    /**
     * On a failed load, drops the photo unless it is checked. The size check covers a position
     * that no longer exists after earlier removals. Returning false leaves error handling to the
     * target.
     */
    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        if (this.position < this.adapter.items.size() && !this.item.isChecked()) {
            this.adapter.items.remove(this.position);
            // Rebinds rows from the removed position onward, since the items after it have
            // shifted.
            this.adapter.notifyItemRangeChanged(this.position, this.adapter.items.size());
        }
        return false;
    }
}
