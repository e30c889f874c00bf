/*
 * Loads a cover image url into an ImageView through RatioImageTarget, logging the url first and
 * caching the original downloaded data on disk (DiskCacheStrategy.SOURCE) rather than a resized
 * result.
 */
package com.lantazo.k.cover;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

public class CoverImageLoader {

    public static void loadRatioImage(String url, ImageView imageView) {
        DebugLog.errorLog("loadRatioImage", "loadNormalWay url == " + url);
        final RatioImageTarget target = new RatioImageTarget(imageView, imageView);

        Glide.with(App.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }
}
