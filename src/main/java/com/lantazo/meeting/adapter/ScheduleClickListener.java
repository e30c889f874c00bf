/*
 * Forwards a tap on the schedule action of the meeting tab item to tabListener.onScheduleCLick
 * through the holder's adapter reference.
 */
package com.lantazo.meeting.adapter;

import android.view.View;

class ScheduleClickListener implements View.OnClickListener {
    final MeetingTabAdapter.MeetingTabViewHolder holder;


    ScheduleClickListener(MeetingTabAdapter.MeetingTabViewHolder meetingTabViewHolder) {
        holder = meetingTabViewHolder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.tabListener.onScheduleCLick();
    }
}
