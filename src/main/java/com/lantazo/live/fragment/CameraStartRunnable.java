/*
 * When run, starts the camera through the shared media controller singleton, passing the
 * fragment's current activity and true.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.audio.LiveMediaController;

class CameraStartRunnable implements Runnable {
    final LiveBeginFragment fragment;

    CameraStartRunnable(LiveBeginFragment liveBeginFragment) {
        this.fragment = liveBeginFragment;
    }

    public void run() {
        LiveMediaController.getInstance().startCamera(this.fragment.getActivity(), true);
    }
}
