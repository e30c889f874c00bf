package com.lantazo.live.utils;

import android.graphics.drawable.Drawable;

import com.b.a.d.d.b.b_2;
import com.b.a.h.a.c_2;
import com.lantazo.widgets.ProfileImageView;

/**
 * placeholderResId is shown both while loading and on failure, so the caller picks one image for
 * both states.
 */
final class ProfileImageTarget extends com.b.a.h.b.k<ProfileImageView, b_2> {
    final ProfileImageView profileImageView;
    final int placeholderResId;

    ProfileImageTarget(ProfileImageView profileImageView, ProfileImageView profileImageView2, int i) {
        super(profileImageView);
        this.profileImageView = profileImageView2;
        placeholderResId = i;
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
    public void onResourceReady(b_2 resource, c_2<? super b_2> tran) {
        try {
            // Uses ProfileImageView.setImage rather than setImageDrawable; errors are swallowed
            // and an OutOfMemoryError only requests a collection.
            profileImageView.setImage(resource.getCurrent());
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception ignored) {
        }
    }
}
