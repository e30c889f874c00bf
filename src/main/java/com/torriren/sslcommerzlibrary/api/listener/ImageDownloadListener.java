/*
 * Gets the downloaded bitmap, or a message when loading fails.
 */
package com.torriren.sslcommerzlibrary.api.listener;

import android.graphics.Bitmap;

public interface ImageDownloadListener {
    void downloadSuccess(Bitmap icon);

    void downloadFailed(String message);
}
