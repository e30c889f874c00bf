/*
 * Glide target that shows the default cover image in an ImageView while a load runs or after it
 * fails, and the loaded drawable once it is ready. The view passed to the superclass is the one
 * Glide sizes against; the second view is the one drawn into.
 */
package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;

final class CoverImageTarget extends ViewTarget<ImageView, GlideDrawable> {
    final ImageView imageView;

    CoverImageTarget(ImageView view, ImageView imageView) {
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
        try {
            imageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> tran) {
        // getCurrent() gives the drawable to display; for a plain drawable it returns that same
        // object. Failures are caught as in the other callbacks.
        try {
            imageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
