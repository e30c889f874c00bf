/*
 * Glide view target for cover images: the default cover drawable is shown while loading and on
 * failure, ignoring any placeholder or error drawable Glide passes, and the loaded drawable's
 * current frame replaces it when ready.
 */
package com.lantazo.k.cover;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;

final class RatioImageTarget extends ViewTarget<ImageView, GlideDrawable> {

    final ImageView imageView;

    RatioImageTarget(ImageView view, ImageView imageView) {
        super(view);
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        imageView.setImageResource(R.drawable.default_cover_image);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        imageView.setImageResource(R.drawable.default_cover_image);
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        // The animation argument is ignored, so the image appears without a transition.
        imageView.setImageDrawable(resource.getCurrent());
    }
}
