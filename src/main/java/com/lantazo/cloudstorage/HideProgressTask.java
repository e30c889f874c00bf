package com.lantazo.cloudstorage;

import android.view.View;

/**
 * Hides the media screen's progress bar when the stream has not started in time. It touches a
 * view, so it must run on the UI thread.
 */
class HideProgressTask implements Runnable {
    final MediaFileViewActivity activity;

    HideProgressTask(MediaFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
