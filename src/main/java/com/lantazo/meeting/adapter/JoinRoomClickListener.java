/*
 * Forwards a tap on the join action of the meeting tab's single item to the adapter's tabListener
 * through the holder's adapter reference.
 */
package com.lantazo.meeting.adapter;

import android.view.View;

class JoinRoomClickListener implements View.OnClickListener {
    final MeetingTabAdapter.MeetingTabViewHolder holder;

    JoinRoomClickListener(MeetingTabAdapter.MeetingTabViewHolder meetingTabViewHolder) {
        holder = meetingTabViewHolder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.tabListener.onJoinRoomClick();
    }
}
