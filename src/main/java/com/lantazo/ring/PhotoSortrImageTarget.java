/*
 * Glide target for a bitmap load: on success it keeps the bitmap in the activity, writes it out
 * through CommonUtils.StoreImage and displays it from the returned path; on failure it hides the
 * progress bar.
 */
package com.lantazo.ring;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class PhotoSortrImageTarget extends SimpleTarget<Bitmap> {
    final PhotoSortrActivity activity;

    PhotoSortrImageTarget(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
        if (resource != null) {
            String mImagePath = com.lantazo.utils.CommonUtils.StoreImage(resource);
            // The bitmap is kept even when storing fails, but displayImage runs only when a
            // non-empty path came back, so a failed store leaves the previous imagePath in place.
            activity.bitmap = resource;
            if (!TextUtils.isEmpty(mImagePath)) {
                activity.imagePath = mImagePath;
                activity.displayImage();
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        activity.progressBar.setVisibility(View.GONE);
    }
}
