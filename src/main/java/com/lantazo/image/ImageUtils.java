/*
 * Loads images into views with Glide and tidies view trees. Relative image paths get the image
 * server base prepended. On API levels below 23, video thumbnails are decoded from a video frame,
 * with a fall back to a plain load through VideoThumbListener when that fails; on newer levels the
 * plain load is used directly.
 */
package com.lantazo.image;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.FileDescriptorBitmapDecoder;
import com.bumptech.glide.load.resource.bitmap.VideoBitmapDecoder;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;

public class ImageUtils {

    /**
     * Null or empty input yields an empty string; otherwise the base is prefixed only when the url
     * does not already contain it, so a url already on the image server passes through unchanged.
     */
    public static String getUrlWithBase(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        return !url.contains(AppPrefs.getImageServerBaseUrl()) ? AppPrefs.getImageServerBaseUrl() + url : url;
    }

    public static void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are unbound depth-first before the group drops them; an AdapterView rejects
        // removeAllViews with an exception, and the catch ends the walk quietly in that case.
        try {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        } catch (Exception e) {
        }
    }

    public static void setVideoThumbImage(String url, ImageView imageView) {
        if (Build.VERSION.SDK_INT < 23) {
            BitmapPool bitmapPool = Glide.get(App.getContext()).getBitmapPool();
            // Glide's video decoder grabs the frame at 6,000,000 microseconds, six seconds into
            // the clip.
            VideoBitmapDecoder videoBitmapDecoder = new VideoBitmapDecoder(6000000);
            FileDescriptorBitmapDecoder resourceDecoder = new FileDescriptorBitmapDecoder(videoBitmapDecoder, bitmapPool, DecodeFormat.PREFER_ARGB_8888);
            Glide.with(App.getContext())
                    .load(url)
                    .asBitmap()
                    .placeholder(R.drawable.user_sm_img)
                    .videoDecoder(resourceDecoder)
                    .listener(new VideoThumbListener(url, imageView))
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } else {
            loadPlaceholderImage(url, imageView);
        }
    }

    static void loadPlaceholderImage(String url, ImageView imageView) {
        Glide.with(App.getContext()).
                load(url)
                .placeholder(R.drawable.user_sm_img)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }
}
