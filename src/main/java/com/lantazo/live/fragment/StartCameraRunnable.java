/*
 * Starts the camera through LiveMediaController for the category fragment's activity; onResume
 * runs it on its own thread once the stop thread has finished.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.audio.LiveMediaController;

final class StartCameraRunnable implements Runnable {
    final LiveCategoryFragment fragment;

    StartCameraRunnable(LiveCategoryFragment liveCategoryFragment) {
        this.fragment = liveCategoryFragment;
    }

    @Override
    public void run() {
        LiveMediaController.getInstance().startCamera(this.fragment.getActivity(), true);
    }
}
