/*
 * Glide request listener used by setFilePicture. On a load failure it puts the placeholder
 * resource into the ImageView with FIT_CENTER scaling. On success it leaves the image to Glide.
 */
package com.lantazo.filetransfer;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

final class FilePictureLoadListener implements RequestListener<String, GlideDrawable> {
    
    FilePictureLoadListener(ImageView view, int placeholderResId) {
        this.view = view;
        this.placeholderResId = placeholderResId;
    }


    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        view.setImageResource(placeholderResId);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Returning true marks the failure as handled, so Glide does not put its own error
        // drawable over the placeholder.
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }

    final ImageView view;
    final int placeholderResId;
    
}
