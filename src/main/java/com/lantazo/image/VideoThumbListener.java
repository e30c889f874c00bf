/*
 * Glide listener that, when a video-frame thumbnail fails to decode, restarts a plain image load
 * for the same url into the same view.
 */
package com.lantazo.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class VideoThumbListener implements RequestListener<String, Bitmap> {

    final String url;
    final ImageView view;

    VideoThumbListener(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        // fall back to a plain load when the video frame can't be decoded
        ImageUtils.loadPlaceholderImage(url, view);
        // Returning false lets Glide still apply its own failure handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide deliver the bitmap to the view as usual.
        return false;
    }
}
