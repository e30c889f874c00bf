package com.lantazo.wallet;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ViewTarget;

final class ProductIconTarget extends ViewTarget<ImageView, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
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
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        imageView.setImageDrawable(resource.getCurrent());
    }
}
