/*
 * Opens LiveViewerActivity for a past stream through startLiveVideoActivity, passing the Activity
 * captured when the card was bound.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.view.View;

import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveStreamingUserDTO;

final class WasLiveClickListener implements View.OnClickListener {
    final LiveStreamingUserDTO item;

    final Activity activity;

    WasLiveClickListener(LiveStreamingUserDTO item, Activity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty stream id makes the tap do nothing.
        if (item.getStreamId() != null && item.getStreamId().length() > 0) {
            LiveViewerActivity.startLiveVideoActivity(activity, item);
        }
    }
}
