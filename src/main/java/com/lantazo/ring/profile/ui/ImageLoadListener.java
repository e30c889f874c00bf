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
     * On a failed load, drops the photo unless it is checked. The photo's current position is
     * looked up, since earlier removals shift the list. Returning false leaves error handling to
     * the target.
     */
    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        int index = this.adapter.items.indexOf(this.item);
        if (index >= 0 && !this.item.isChecked()) {
            this.adapter.items.remove(index);
            this.adapter.notifyItemRemoved(index);
            // Rebinds rows from the removed position onward, since the items after it have
            // shifted.
            this.adapter.notifyItemRangeChanged(index, this.adapter.items.size() - index);
        }
        return false;
    }
}
