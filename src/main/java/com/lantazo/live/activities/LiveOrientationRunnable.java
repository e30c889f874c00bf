/*
 * Posted task that hands screen orientation back to the user only when the helper reports neither
 * a received live-call-connected status nor a live call connected with this user.
 */
package com.lantazo.live.activities;

import android.content.pm.ActivityInfo;

import com.lantazo.live.model.LiveStreamingHelper;

class LiveOrientationRunnable implements Runnable {
    final LiveViewerActivity activity;

    LiveOrientationRunnable(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()
                && !LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }
}
