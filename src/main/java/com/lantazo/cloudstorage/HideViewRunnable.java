/*
 * Hides the activity's progress bar. It changes a view, so it must run on the UI thread.
 */
package com.lantazo.cloudstorage;

import android.view.View;

class HideViewRunnable implements Runnable {

    final CloudStorageHomeActivity activity;

    HideViewRunnable(CloudStorageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
