/*
 * Glide view target that setImageFromFullUrl uses: while a load is pending and after it fails, the
 * view shows the initials from ProfileImageLoader.getFirstChOfAllFullName in the spinnerThemeInd
 * color, and on success it shows the loaded drawable.
 */
package com.lantazo.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.widgets.ProfileImageView;

final class ProfileFullUrlTarget extends ViewTarget<ProfileImageView, GlideDrawable> {
    final ProfileImageView view;
    final String fullName;
    final int spinnerThemeInd;

    /**
     * The first view goes to ViewTarget for sizing and request tracking, the second is the one
     * painted; ProfileImageLoader passes the same view for both.
     */
    ProfileFullUrlTarget(ProfileImageView view, ProfileImageView imageView, String fullName, int spinnerInd) {
        super(view);
        this.view = imageView;
        this.fullName = fullName;
        spinnerThemeInd = spinnerInd;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        view.setColorWithName(ProfileImageLoader.getFirstChOfAllFullName(fullName), spinnerThemeInd);
    }

    @Override
    public void onLoadFailed(Exception e, @Nullable Drawable errorDrawable) {
        view.setColorWithName(ProfileImageLoader.getFirstChOfAllFullName(fullName), spinnerThemeInd);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        view.setImage(resource.getCurrent());
    }
}
