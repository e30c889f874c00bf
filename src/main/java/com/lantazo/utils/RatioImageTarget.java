/*
 * Glide view target for CommonUtils.loadRatioImage that shows the placeholderRes drawable while
 * loading and after a failure, and the loaded drawable once ready. ViewTarget gets the first
 * constructor view for sizing and request tracking, the second is painted, and the caller passes
 * the same view twice.
 */
package com.lantazo.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

final class RatioImageTarget extends ViewTarget<ImageView, GlideDrawable> {
    final ImageView imageView;
    final int placeholderRes;

    RatioImageTarget(ImageView view, ImageView imageView, int placeholderRes) {
        super(view);
        this.imageView = imageView;
        this.placeholderRes = placeholderRes;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        imageView.setImageResource(placeholderRes);
    }

    @Override
    public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
        imageView.setImageResource(placeholderRes);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setImageDrawable(resource.getCurrent());
    }
}
