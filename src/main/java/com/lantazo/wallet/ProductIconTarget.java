package com.lantazo.wallet;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.b.a.h.b.k;

final class ProductIconTarget extends k<ImageView, com.b.a.d.d.b.b_2> {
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
    public void onResourceReady(com.b.a.d.d.b.b_2 resource, com.b.a.h.a.c_2<? super com.b.a.d.d.b.b_2> glideAnimation) {
        imageView.setImageDrawable(resource.getCurrent());
    }
}
