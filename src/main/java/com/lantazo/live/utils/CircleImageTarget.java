package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;
import com.lantazo.live.R;
import com.lantazo.widgets.CircleImageView;

/**
 * The default profile picture is set when a load starts and again when it fails, so the old image
 * never lingers.
 */
final class CircleImageTarget extends com.b.a.h.b.k<ImageView, b_2> {
    final CircleImageView circleImageView;

    CircleImageTarget(ImageView imageView, CircleImageView circleImageView2) {
        super(imageView);
        this.circleImageView = circleImageView2;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        try {
            circleImageView.setImageResource(R.drawable.ic_profile_defaultimage);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        try {
            circleImageView.setImageResource(R.drawable.ic_profile_defaultimage);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResourceReady(b_2 resource, c_2<? super b_2> tran) {
        try {
            // Any error is swallowed here; an OutOfMemoryError only calls System.gc() and leaves
            // the placeholder showing.
            circleImageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
