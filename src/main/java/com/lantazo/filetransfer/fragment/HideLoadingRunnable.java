/*
 * Hides the loading view of a FileLoadTask's fragment. It touches a view, so it must run on the UI
 * thread.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final FileLoadTask task;

    HideLoadingRunnable(FileLoadTask fileloadtask) {
        task = fileloadtask;
    }

    @Override
    public void run() {
        task.fragment.loaderView.setVisibility(View.GONE);
    }
}
