/*
 * Glide target for a ProfileImageView that shows a caller-supplied placeholder resource while
 * loading and on failure. When the load is ready it passes the drawable to the view's own setImage
 * method rather than to setImageDrawable. The superclass view is the one Glide sizes and binds to;
 * drawing uses the second argument.
 */
package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.widgets.ProfileImageView;

final class ProfileImageTarget extends ViewTarget<ProfileImageView, GlideDrawable> {
    final ProfileImageView profileImageView;
    final int placeholderResId;

    ProfileImageTarget(ProfileImageView view, ProfileImageView profileImageView, int placeholderResId) {
        super(view);
        this.profileImageView = profileImageView;
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        try {
            profileImageView.setImageResource(placeholderResId);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        try {
            profileImageView.setImageResource(placeholderResId);
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> tran) {
        try {
            profileImageView.setImage(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
