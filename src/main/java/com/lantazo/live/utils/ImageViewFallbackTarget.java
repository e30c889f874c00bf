/*
 * Glide target for an ImageView that shows a caller-chosen fallback resource only when a load
 * fails, and the loaded drawable when ready. The first constructor argument is the view Glide
 * sizes against; images go to the second.
 */
package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

final class ImageViewFallbackTarget extends ViewTarget<ImageView, GlideDrawable> {
    final ImageView imageView;
    final int fallbackResId;

    ImageViewFallbackTarget(ImageView view, ImageView imageView, int fallbackResId) {
        super(view);
        this.imageView = imageView;
        this.fallbackResId = fallbackResId;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        try {
            imageView.setImageResource(fallbackResId);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    /**
     * Left empty, so no placeholder is applied and the view keeps whatever it showed until the
     * load ends.
     */
    @Override
    public void onLoadStarted(Drawable drawable) {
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
