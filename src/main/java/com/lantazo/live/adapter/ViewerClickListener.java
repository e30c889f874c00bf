/*
 * Opens the live viewer for a streamer chosen from a LiveStreamerAdapter, handing over the
 * streamer, its bind-time position and the adapter's streamers list.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;

class ViewerClickListener implements View.OnClickListener {

    final LiveStreamerAdapter outer;
    final LiveStreamingUserDTO streamer;
    final int position;

    @Override
    public void onClick(View v) {
        // Values are read from the adapter when the tap happens; query and country are left as
        // empty strings, and the other fixed argument is false.
        StreamViewingParams params = new StreamViewingParams(streamer, position, outer.actionType, outer.pvt,
                outer.donationPageId, "", "", outer.roomId, false,
                outer.getActivityType());
        LiveViewerActivity.startLiveStreamingViewerActivity(outer.activity, params,
                outer.streamers);
    }

    ViewerClickListener(LiveStreamerAdapter liveStreamerAdapter, LiveStreamingUserDTO streamingUserDTO,
                        int position) {
        super();
        outer = liveStreamerAdapter;
        streamer = streamingUserDTO;
        this.position = position;
    }
}
