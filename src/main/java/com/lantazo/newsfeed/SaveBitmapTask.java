/*
 * Saves a bitmap to the gallery directory as a background task. The bitmap is compressed to JPEG
 * at quality 100 into a file named after the current time in milliseconds, and the file is
 * registered with the gallery. SaveSuccessRunnable is then posted to show a toast. Any failure is
 * logged, and in that case no toast appears.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.ImageUtils;
import com.lantazo.ring.ui.RingCommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

final class SaveBitmapTask extends AsyncTask<Void, Void, Void> {

    final String      logTag;
    final Activity    activity;
    final Bitmap      bitmap;

    SaveBitmapTask(Bitmap bitmap, Activity activity, String logTag) {
        super();
        this.bitmap = bitmap;
        this.activity = activity;
        this.logTag = logTag;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Prepares a Looper for this worker thread if it has none.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        try {
            File sdCardDirectory = RingCommonUtils.getGalleryDirectory();
            File image = new File(sdCardDirectory, System.currentTimeMillis() + ".jpg");
            OutputStream fOut = new FileOutputStream(image);

            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                ImageUtils.addPictureToGallery(activity, image.getAbsolutePath());
                activity.runOnUiThread(new SaveSuccessRunnable(this));
            } finally {
                // The stream is closed even when compression or gallery registration throws.
                fOut.close();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return null;
    }
}
