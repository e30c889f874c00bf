/*
 * Starts the live viewer for a streamer tapped in LiveStreamersListAdapter, passing the streamer,
 * its position and the adapter's whole streamers list.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;

class StreamerClickListener implements View.OnClickListener {

    final LiveStreamersListAdapter outer;
    final LiveStreamingUserDTO streamer;
    final int position;

    @Override
    public void onClick(View v) {

        // streamType, pvt, query and country are read from the adapter at tap time, not when the
        // row was bound; the remaining arguments are fixed constants.
        StreamViewingParams params = new StreamViewingParams(streamer, position, outer.streamType, outer.pvt, 0L,
                outer.currentQuery, outer.currentCountry, 0L, false,
                1);
        LiveViewerActivity.startLiveStreamingViewerActivity(outer.activity, params, outer.streamers);
    }

    StreamerClickListener(LiveStreamersListAdapter liveStreamersListAdapter,
            LiveStreamingUserDTO streamingUserDTO, int position) {
        super();
        outer = liveStreamersListAdapter;
        streamer = streamingUserDTO;
        this.position = position;
    }
}
