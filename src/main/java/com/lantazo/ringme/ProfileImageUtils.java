/*
 * Helpers for showing a profile. One derives up to two uppercase initials from a full name; the
 * other builds a cover image URL with a crop marker in the file name and loads it into an
 * ImageView through Glide.
 */
package com.lantazo.ringme;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.lantazo.live.R;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AppPrefs;

public class ProfileImageUtils {

    public static String getFirstChOfAllFullName(String fullName) {
        String name = "";
        if (fullName != null) {
            String initials = "";
            // Splits on single spaces and looks only at the first two pieces. Empty pieces from
            // repeated spaces are skipped but still count toward the two: "alpha beta gamma" gives
            // "AB", "alpha  beta" with two spaces gives "A", and null or empty input gives an
            // empty string.
            String[] fullNameArray = fullName.split(" ");
            int length = fullNameArray.length;
            if (length > 2) length = 2;
            for (int i = 0; i < length; i++) {
                if (fullNameArray[i].length() > 0) {
                    initials = initials + "" + Character.toUpperCase(fullNameArray[i].charAt(0));
                }
            }
            name = initials;
        }
        return name;
    }

    public static void setCoverImageFromPrrofile(Context context, ImageView imageView, UserProfile userProfile, boolean is_image_crop, long updateTime) {
        String preciousCoverImage;
        // Without the crop flag, "crp" is inserted only if the path does not already contain it
        // anywhere. With the flag, it is always inserted.
        if (!is_image_crop) {
            preciousCoverImage = userProfile.getCoverImage();
            if (!preciousCoverImage.contains("crp")) {
                int indexOfLastSlash = preciousCoverImage.lastIndexOf("/");
                // Inserts "crp" right after the last slash, so "a/b/pic.jpg" becomes
                // "a/b/crppic.jpg". A path with no slash gets it at the front, since lastIndexOf
                // returns -1.
                preciousCoverImage = preciousCoverImage.substring(0, indexOfLastSlash + 1) + "crp" + preciousCoverImage.substring(indexOfLastSlash + 1, preciousCoverImage.length());
            }
        } else {
            preciousCoverImage = userProfile.getCoverImage();
            int indexOfLastSlash = preciousCoverImage.lastIndexOf("/");
            preciousCoverImage = (preciousCoverImage.substring(0, indexOfLastSlash + 1) + "crp" + preciousCoverImage.substring(indexOfLastSlash + 1, preciousCoverImage.length()));
        }
        String coverImageUrl = AppPrefs.getImageServerBaseUrl() + preciousCoverImage;
        // The update time is used as the cache signature, so a new value makes Glide fetch the
        // image again instead of reusing the cached one for the same URL. The default cover is
        // shown while loading and on error.
        Glide.with(context).load(coverImageUrl).thumbnail(0.5f).crossFade()
                .placeholder(R.drawable.default_cover_image)
                .error(R.drawable.default_cover_image)
                .signature(new StringSignature("" + updateTime))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
