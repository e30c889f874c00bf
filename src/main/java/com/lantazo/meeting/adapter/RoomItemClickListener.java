/*
 * Click handler for a whole room row in display mode 1; it keeps the room bound when it was
 * attached and reports it to the owning adapter's roomSelectionListener.
 */
package com.lantazo.meeting.adapter;

import android.view.View;

import com.lantazo.meeting.model.MeetingRoom;

class RoomItemClickListener implements View.OnClickListener {
    final MeetingRoomListAdapter.RoomViewHolder holder;
    final MeetingRoom room;

    RoomItemClickListener(MeetingRoomListAdapter.RoomViewHolder roomViewHolder, MeetingRoom meetingRoom) {
        holder = roomViewHolder;
        room = meetingRoom;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.roomSelectionListener.onMeetingRoomSelected(room);

    }
}
