/*
 * Glide view target that writes into imageView. When a load starts or fails, it shows the
 * placeholder resource instead of any drawable Glide passes. A ready result is shown as its
 * current drawable, and the animation is ignored.
 */
package com.lantazo.wallet;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

final class ProductIconTarget extends ViewTarget<ImageView, GlideDrawable> {
    final int placeholderResId;
    final ImageView imageView;
    ProductIconTarget(ImageView target, ImageView imageView, int placeholderResId) {
        super(target);
        this.imageView = imageView;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        imageView.setImageResource(placeholderResId);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageResource(placeholderResId);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        imageView.setImageDrawable(resource.getCurrent());
    }
}
