package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;

/**
 * The view given to super and the one drawn into are separate arguments; every callback writes
 * only to the second.
 */
final class ImageViewFallbackTarget extends com.b.a.h.b.k<ImageView, b_2> {
    final ImageView imageView;
    final int fallbackResId;

    ImageViewFallbackTarget(ImageView imageView, ImageView imageView2, int i) {
        super(imageView);
        this.imageView = imageView2;
        fallbackResId = i;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        // An OutOfMemoryError only requests a collection; the view keeps whatever it showed
        // before, and nothing is retried.
        try {
            imageView.setImageResource(fallbackResId);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    /**
     * Empty, so the previous image stays visible while loading.
     */
    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onResourceReady(b_2 resource, c_2<? super b_2> tran) {
        try {
            imageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
