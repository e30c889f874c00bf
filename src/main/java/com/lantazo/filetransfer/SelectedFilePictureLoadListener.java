/*
 * Glide listener used by setSelectedFilePicture. It makes the ImageView background transparent on
 * both outcomes. On failure it also sets the placeholder with FIT_CENTER scaling.
 */
package com.lantazo.filetransfer;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class SelectedFilePictureLoadListener implements RequestListener<String, GlideDrawable> {
    
    SelectedFilePictureLoadListener(ImageView view, int placeholderResId) {
        this.view = view;
        this.placeholderResId = placeholderResId;
    }
    

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        view.setImageResource(placeholderResId);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Color 0 is fully transparent, removing whatever background the view showed while
        // loading.
        view.setBackgroundColor(0);
        // True marks the failure as handled, so Glide does not replace the placeholder with its
        // own error drawable.
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        view.setBackgroundColor(0);
        // False lets Glide set the loaded drawable on the target itself.
        return false;
    }

    final ImageView view;
    final int placeholderResId;
    
}
