/*
 * Ends loading on the UI thread: it hides a visible progress bar and cancels the timeout so its
 * onFinish never resets the tracker for a reply that already came.
 */
package com.lantazo.earn.downloadapp;

import android.view.View;

class StopLoadingRunnable implements Runnable {

    final DownloadAppListActivity activity;

    StopLoadingRunnable(DownloadAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.progressBar != null && activity.progressBar.getVisibility() == View.VISIBLE) {
            activity.progressBar.setVisibility(View.GONE);
        }
        if (activity.timeoutTimer != null) {
            activity.timeoutTimer.cancel();
        }
    }
}
