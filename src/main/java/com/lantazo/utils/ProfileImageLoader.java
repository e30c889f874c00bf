/*
 * Loads profile pictures into ProfileImageView through Glide, each entry point with its own target
 * class that shows the person's initials until the image arrives or if it fails. Both
 * setImageFromProfile overloads treat the URL as relative to AppPrefs.getImageServerBaseUrl unless
 * it already contains it; setImageFromFullUrl uses it as given.
 */
package com.lantazo.utils;

import android.text.TextUtils;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;
import com.lantazo.widgets.ProfileImageView;

public class ProfileImageLoader {


    /**
     * The timestamp becomes the cache signature, so a changed modifiedTimeStamp makes Glide fetch
     * again instead of reusing the cached picture; ALL keeps both original and resized data on
     * disk.
     */
    public static void setImageFromProfile(
            RequestManager requestManager,
            ProfileImageView view, String imgUrl, String fullName, int spinnerThemeInd, long modifiedTimeStamp){

        final ProfileSignedImageTarget profileImageTarget = new ProfileSignedImageTarget(view, view, fullName, spinnerThemeInd);
        // A null or empty path becomes "", which then loads the bare base URL.
        imgUrl = TextUtils.isEmpty(imgUrl)? "": imgUrl;
        imgUrl = imgUrl.contains(AppPrefs.getImageServerBaseUrl()) ? imgUrl: AppPrefs.getImageServerBaseUrl() + imgUrl;
        requestManager
                .load(imgUrl)
                .signature(new StringSignature("" + modifiedTimeStamp))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImageTarget);
    }

    /**
     * With no signature the picture is cached only in its resized form and cross-fades in.
     */
    public static void setImageFromProfile(
            RequestManager requestManager,
            ProfileImageView view, String imgUrl, String fullName, int spinnerThemeInd){

        final ProfileResultImageTarget profileImageTarget = new ProfileResultImageTarget(view, view, fullName, spinnerThemeInd);
        imgUrl = TextUtils.isEmpty(imgUrl)? "": imgUrl;
        imgUrl = imgUrl.contains(AppPrefs.getImageServerBaseUrl()) ? imgUrl: AppPrefs.getImageServerBaseUrl() + imgUrl;
        requestManager
                .load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .crossFade()
                .into(profileImageTarget);
    }

    /**
     * Uppercased first letters of at most the first two space-separated tokens: "mary ann smith"
     * gives "MA". Empty tokens from extra spaces are skipped but still count, so "  ann" gives "",
     * and null gives "".
     */
    public static String getFirstChOfAllFullName(String fullName){
        String firstWord = "";
        if(fullName!=null){
            String[] arr= fullName.split(" ");//to get the words from the string

            int count = arr.length;
            if(arr.length>2){
                count = 2;
            }
            for (int i = 0; i < count; i++) {
                String arrWord = arr[i];
                if(arrWord.length()>0){
                    String firstCh = String.valueOf(Character.toUpperCase(arrWord.charAt(0))) ;
                    firstWord +=firstCh;
                }
            }
        }
        return firstWord;
    }

    public static void setImageFromFullUrl(
            RequestManager requestManager,
            ProfileImageView view, String imageUrl, String fullName, int spinnerThemeInd, long modifiedTimeStamp){

        final ProfileFullUrlTarget profileImageTarget = new ProfileFullUrlTarget(view, view, fullName, spinnerThemeInd);

        imageUrl = TextUtils.isEmpty( imageUrl )? "": imageUrl;

        requestManager
                .load(imageUrl)
                .signature(new StringSignature("" + modifiedTimeStamp))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImageTarget);
    }

}
