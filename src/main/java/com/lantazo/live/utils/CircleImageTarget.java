/*
 * Glide target that draws into a CircleImageView: the default profile image shows while the load
 * runs and after it fails, and the loaded drawable shows once ready. The ImageView given to the
 * superclass is the one Glide measures and binds the request to, while all drawing goes to the
 * second argument.
 */
package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;
import com.lantazo.widgets.CircleImageView;

final class CircleImageTarget extends ViewTarget<ImageView, GlideDrawable> {
    final CircleImageView circleImageView;

    CircleImageTarget(ImageView view, CircleImageView circleImageView) {
        super(view);
        this.circleImageView = circleImageView;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        // An OutOfMemoryError here only requests a garbage collection, so the view keeps its
        // previous image and nothing is retried; other exceptions are dropped.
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
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> tran) {
        try {
            circleImageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
