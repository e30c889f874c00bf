/*
 * Glide view target that shows the default cover drawable while a load is in progress and again if
 * it fails, and the loaded drawable once it is ready. The constructor takes two image views: the
 * first goes to ViewTarget for Glide's own bookkeeping, and the second receives every drawable.
 * SuggestedAppAdapter.loadRatioImage passes the same view for both.
 */
package com.lantazo.earn.downloadapp.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;

final class RatioImageTarget extends ViewTarget<ImageView, GlideDrawable> {
    final ImageView imageView;

    RatioImageTarget(ImageView target, ImageView imageView){
        super(target);
        this.imageView = imageView;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        imageView.setImageResource(R.drawable.default_cover_image);
    }

    @Override
    public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
        imageView.setImageResource(R.drawable.default_cover_image);
    }

    @Override
    public void onResourceReady(@NonNull GlideDrawable resource, @Nullable GlideAnimation<? super GlideDrawable> transition) {
        // The animation argument is ignored, so the image is swapped in directly with no
        // transition.
        Drawable drawable = resource.getCurrent();
        imageView.setImageDrawable(drawable);
    }

}
