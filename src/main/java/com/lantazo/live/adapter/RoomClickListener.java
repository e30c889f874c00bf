/*
 * Opens the streamer list for the tapped room, passing the room's name and id and using the
 * adapter's activity as it stands at click time.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.LiveStreamersListActivity;
import com.lantazo.live.model.LiveStreamCategoryDto;

class RoomClickListener implements View.OnClickListener {

    final LiveRoomAdapter adapter;
    /**
     * The room that was bound to this card when the listener was created.
     */
    final LiveStreamCategoryDto room;

    @Override
    public void onClick(View v) {
        LiveStreamersListActivity.startLiveStreamersListActivity(adapter.activity, room.getRoomName(), room.getRoomId());
    }

    RoomClickListener(LiveRoomAdapter liveRoomAdapter, LiveStreamCategoryDto liveStreamCategoryDto) {
        super();
        adapter = liveRoomAdapter;
        room = liveStreamCategoryDto;
    }
}
