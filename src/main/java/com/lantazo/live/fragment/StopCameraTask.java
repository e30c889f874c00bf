/*
 * Runnable that, when run, stops the camera through the shared LiveMediaController instance.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.audio.LiveMediaController;

class StopCameraTask implements Runnable {
    final LiveBeginFragment fragment;

    StopCameraTask(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LiveMediaController.getInstance().stopCamera();
    }
}
