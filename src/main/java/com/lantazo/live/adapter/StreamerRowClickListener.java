/*
 * Starts the live viewer for a streamer tapped in a LiveStreamerAdapter row, sending the streamer,
 * its position and the adapter's full streamers list.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;

class StreamerRowClickListener implements View.OnClickListener {

    final LiveStreamerAdapter outer;
    final LiveStreamingUserDTO streamer;
    final int position;

    @Override
    public void onClick(View v) {
        // Builds the same parameters as ViewerClickListener: action type, pvt, donation page id,
        // room id and activity type are read from the adapter at tap time, and query and country
        // are empty strings.
        StreamViewingParams params = new StreamViewingParams(streamer, position, outer.actionType, outer.pvt,
                outer.donationPageId, "", "", outer.roomId, false,
                outer.getActivityType());
        LiveViewerActivity.startLiveStreamingViewerActivity(outer.activity, params, outer.streamers);
    }

    StreamerRowClickListener(LiveStreamerAdapter liveStreamerAdapter, LiveStreamingUserDTO streamingUserDTO,
            int position) {
        super();
        outer = liveStreamerAdapter;
        streamer = streamingUserDTO;
        this.position = position;
    }
}
