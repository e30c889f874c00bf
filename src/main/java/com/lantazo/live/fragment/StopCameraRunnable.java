/*
 * Stops the camera through LiveMediaController; onPause runs it on a separate thread that onResume
 * later joins.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.audio.LiveMediaController;

final class StopCameraRunnable implements Runnable {
    final LiveCategoryFragment fragment;

    StopCameraRunnable(LiveCategoryFragment liveCategoryFragment) {
        this.fragment = liveCategoryFragment;
    }

    @Override
    public void run() {
        LiveMediaController.getInstance().stopCamera();
    }
}
