/*
 * Sends a notification and then closes the explore activity when its close view is clicked.
 */
package com.lantazo.earn;

import android.view.View;

import com.lantazo.events.DataPacketQueueProcessor;

class LiveExploreCloseListener implements View.OnClickListener {
    final LiveExploreActivity activity;

    LiveExploreCloseListener(LiveExploreActivity liveExploreActivity) {
        activity = liveExploreActivity;
    }

    @Override
    public void onClick(View v) {
        // Listeners get data type 4155 with value 0 before the activity finishes.
        DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(4155, 0);
        activity.finish();
    }
}
