/*
 * Click handler for a streamer cell in the home grid. When LiveUtils.lastSyncTime differs from the
 * streamer's room id, it opens LiveViewerActivity with the streamer, a copy of the item list, and
 * the adapter's stored action, privacy, room and state values. Otherwise it opens
 * LiveStreamersListActivity for that room, using the room name the adapter looks up.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.utils.LiveHomeHeader;
import com.lantazo.live.utils.LiveUtils;

import java.util.ArrayList;

class HomeStreamerClickListener implements View.OnClickListener {
    private final LiveStreamingUserDTO streamer;
    private final int position;
    private final LiveHomeAdapter homeAdapter;

    HomeStreamerClickListener(LiveHomeAdapter liveHomeAdapter, LiveStreamingUserDTO streamer, int position) {
        this.homeAdapter = liveHomeAdapter;
        this.streamer = streamer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        if (LiveUtils.lastSyncTime != streamer.getRoomID()) {
            try {
                // A copy is made so that removing the header leaves the adapter's own list
                // untouched.
                ArrayList<LiveItemTypeProvider> list = new ArrayList<>(homeAdapter.items);
                if (list.get(0) instanceof LiveHomeHeader) {
                    list.remove(0);
                }
                // The adapter position is reduced by one to index into the list without its
                // leading header; for example, the first streamer at position 1 becomes index 0.
                StreamViewingParams params = new StreamViewingParams(streamer, position - 1, homeAdapter.getACTION(), homeAdapter.privacyType, 0, "", "", homeAdapter.roomId, true, homeAdapter.getActivityType(), homeAdapter.actionType, homeAdapter.subState);
                LiveViewerActivity.startLiveStreamingViewerActivity(homeAdapter.activity, params, (ArrayList) list);
            } catch (Exception e) {
                // If building the list fails, for instance because items is empty and get(0)
                // throws, the viewer still opens, at index 0 and with no list.
                StreamViewingParams params = new StreamViewingParams(streamer, 0, homeAdapter.getACTION(), homeAdapter.privacyType, 0, "", "", homeAdapter.roomId, true, homeAdapter.getActivityType(), homeAdapter.actionType, homeAdapter.subState);
                LiveViewerActivity.startLiveStreamingViewerActivity(homeAdapter.activity, params, null);
            }

        } else {
            // getRoomNameById yields an empty string for an unknown room, so the title can be
            // blank.
            LiveStreamersListActivity.startLiveStreamersListActivity(homeAdapter.activity, "" + homeAdapter.getRoomNameById(streamer.getRoomID()), streamer.getRoomID());
        }

    }
}
