/*
 * Dialog click handler that, for whichever button it is attached to, tears down the live streaming
 * session through the helper, stops the live notification, then stops the media player.
 */
package com.lantazo.live.activities;

import android.content.DialogInterface;

import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.model.LiveStreamingHelper;

class LiveExitClickListener implements DialogInterface.OnClickListener {

    final LiveViewerActivity activity;

    LiveExitClickListener(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LiveStreamingHelper.getInstance().destroy(4);
        activity.stopLiveNotification();
        LiveMediaController.getInstance().stopPlayer(0);
    }
}
