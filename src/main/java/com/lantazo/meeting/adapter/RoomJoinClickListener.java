/*
 * Click handler for a room row's join button in display mode 2; like the row handler, it passes
 * the room captured at bind time to the adapter's roomSelectionListener.
 */
package com.lantazo.meeting.adapter;

import android.view.View;

import com.lantazo.meeting.model.MeetingRoom;

class RoomJoinClickListener implements View.OnClickListener {
    final MeetingRoomListAdapter.RoomViewHolder holder;
    final MeetingRoom room;

    RoomJoinClickListener(MeetingRoomListAdapter.RoomViewHolder roomViewHolder, MeetingRoom meetingRoom) {
        holder = roomViewHolder;
        room = meetingRoom;
    }

    @Override
    public void onClick(View view) {

        holder.adapter.roomSelectionListener.onMeetingRoomSelected(room);

    }
}
