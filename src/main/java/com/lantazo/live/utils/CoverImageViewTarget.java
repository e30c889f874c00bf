/*
 * Glide target for an ImageView: the default cover image shows during loading and on failure, and
 * the loaded drawable replaces it when ready. Glide measures the superclass view, but every image
 * is set on the second argument.
 */
package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;

final class CoverImageViewTarget extends ViewTarget<ImageView, GlideDrawable> {
    final ImageView imageView;

    CoverImageViewTarget(ImageView view, ImageView imageView) {
        super(view);
        this.imageView = imageView;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        try {
            imageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        // Setting the default cover at load start makes the view show it, not its earlier image,
        // while the request runs.
        try {
            imageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> tran) {
        try {
            imageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
