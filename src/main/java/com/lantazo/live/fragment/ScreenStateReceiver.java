package com.lantazo.live.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses the running live session when the screen turns off and resumes it when the screen turns
 * back on. Pause and resume act only while a session is running.
 */
class ScreenStateReceiver extends BroadcastReceiver {

    final LiveStreamingParentFragment fragment;

    ScreenStateReceiver(LiveStreamingParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            fragment.pauseLiveStreaming();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            if (fragment instanceof LivePublisherFragment) {
                fragment.resumePublisherLiveStreaming();
            } else {
                fragment.resumeViewerLiveStreaming();
            }
        }
    }
}
