/*
 * Glide target for a CustomImageViewRectangleRound that shows the default cover image while a load
 * runs and after it fails, and the loaded drawable once ready. Glide sizes against the superclass
 * view; drawing goes to the second argument.
 */
package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;

final class RectangleRoundImageTarget extends ViewTarget<CustomImageViewRectangleRound, GlideDrawable> {
    final CustomImageViewRectangleRound roundImageView;

    RectangleRoundImageTarget(CustomImageViewRectangleRound view, CustomImageViewRectangleRound roundImageView) {
        super(view);
        this.roundImageView = roundImageView;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        try {
            // Failure and load start use the same default cover, so a failed load looks the same
            // as one still in progress.
            roundImageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        try {
            roundImageView.setImageResource(R.drawable.default_cover_image);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> tran) {
        try {
            // Out-of-memory only requests a collection; other exceptions are dropped, so the
            // placeholder stays.
            roundImageView.setImageDrawable(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
