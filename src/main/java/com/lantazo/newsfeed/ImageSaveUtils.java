/*
 * Helpers for the image screens. Saving starts a SaveBitmapTask, which works in the background,
 * and returns at once. toast shows a long toast and silently drops any exception thrown while
 * showing it.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

public class ImageSaveUtils
{
    private static char[] SUFFIXES = { 'K', 'M', 'B', 'T' };

    public static void saveImageInGallaryFromBitmap(String logTag, Activity activity, Bitmap bitmap)
    {
        new SaveBitmapTask(bitmap, activity, logTag).execute();
    }

    public static void toast(Activity activity, String message)
    {
        try
        {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        } catch (Exception e)
        {
        }
    }

}
