/*
 * Loads a URL through Glide as a bitmap, bound to the given Context, and passes the result or a
 * failure message to an ImageDownloadListener.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torriren.sslcommerzlibrary.api.listener.ImageDownloadListener;

/**
 * Downloads an image, such as the store logo, as a bitmap.
 */
public class ImageDownloadApi {
    private final Context context;

    public ImageDownloadApi(Context context) {
        this.context = context;
    }

    public void downloadImage(String url, final ImageDownloadListener listener) {
        // Glide calls these target methods once loading ends. The target is not attached to any
        // view.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.downloadSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // When Glide gives no exception, or one without a message, the fixed text "Image
                // download failed" is reported instead.
                listener.downloadFailed(e == null || e.getMessage() == null ? "Image download failed" : e.getMessage());
            }
        });
    }
}
