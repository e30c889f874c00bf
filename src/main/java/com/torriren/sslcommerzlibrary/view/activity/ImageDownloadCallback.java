/*
 * Receives the logo download result: a bitmap goes into the activity's logo image, while a failure
 * only shows the message as a toast and leaves the image unchanged.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.graphics.Bitmap;

import com.torriren.sslcommerzlibrary.api.listener.ImageDownloadListener;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class ImageDownloadCallback implements ImageDownloadListener {
    final MainUIActivity activity;

    ImageDownloadCallback(MainUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void downloadSuccess(Bitmap icon) {
        activity.logoImage.setImageBitmap(icon);
    }

    @Override
    public void downloadFailed(String message) {
        ShareInfo.getInstance().showToast(activity.context, message);
    }
}
