/*
 * Opens the live viewer for a tapped streamer card. It passes the list of items with any leading
 * header removed, together with the card's index in that list.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.utils.LiveDiscoverHeader;

import java.util.ArrayList;

class ItemClickListener implements View.OnClickListener {
    final LiveDiscoverAdapter adapter;
    final LiveStreamingUserDTO streamingUserDTO;
    final int position;

    ItemClickListener(LiveDiscoverAdapter liveDiscoverAdapter, LiveStreamingUserDTO streamingUserDTO, int position) {
        adapter = liveDiscoverAdapter;
        this.streamingUserDTO = streamingUserDTO;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // The copy lets the header be removed without changing the adapter's own list.
            ArrayList<LiveItemTypeProvider> tempItems = new ArrayList<>(adapter.items);
            int index = position;
            // On an empty list get(0) throws, and that exception lands in the catch below.
            // Example: with a header at 0 and a tap at position 3, the viewer gets index 2.
            if (tempItems.get(0) instanceof LiveDiscoverHeader) {
                tempItems.remove(0);
                index = position - 1;
            }
            // The index passed is position - 1 only when a header was stripped from index 0, so it
            // matches tempItems.
            StreamViewingParams streamViewingParams = new StreamViewingParams(streamingUserDTO, index, 2008, 0L, 0L, "", "", 0L, false, 0);
            LiveViewerActivity.startLiveStreamingViewerActivity(adapter.activity, streamViewingParams, (ArrayList) tempItems);
        } catch (Exception ex) {
            StreamViewingParams streamViewingParams = new StreamViewingParams(streamingUserDTO, 0, 2008, 0L, 0L, "", "", 0L, false, 0);
            LiveViewerActivity.startLiveStreamingViewerActivity(adapter.activity, streamViewingParams, null);
        }
    }
}
