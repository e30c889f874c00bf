package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;
import com.lantazo.live.R;

/**
 * Draws into the second constructor argument and shows default_cover_image both while loading and
 * after a failure.
 */
final class CoverImageTarget extends com.b.a.h.b.k<ImageView, b_2> {
    final ImageView imageView;

    CoverImageTarget(ImageView imageView, ImageView imageView2) {
        super(imageView);
        this.imageView = imageView2;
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
    public void onResourceReady(b_2 resource, c_2<? super b_2> tran) {
        try {
            // Errors are swallowed; on OutOfMemoryError only a collection is requested and the
            // cover placeholder stays.
            imageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
