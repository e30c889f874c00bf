/*
 * Glide request listener for failed loads. On failure it paints the image view dark gray,
 * centered, and returns true so that Glide treats the failure as handled. Successful loads return
 * false, so Glide sets the image on the target as usual.
 */
package com.lantazo.filetransfer.utils;

import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lantazo.live.R;

final class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final ImageView imageView;

    ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
        imageView.setImageResource(R.color.dark_gray);
        imageView.setScaleType(ScaleType.FIT_CENTER);
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
