/*
 * Forwards a tap on the new-meeting action of the meeting tab item to
 * tabListener.onCreateNewMeetingClick through the holder's adapter reference.
 */
package com.lantazo.meeting.adapter;

import android.view.View;

class NewMeetingClickListener implements View.OnClickListener {
    final MeetingTabAdapter.MeetingTabViewHolder holder;


    NewMeetingClickListener(MeetingTabAdapter.MeetingTabViewHolder meetingTabViewHolder) {
        holder = meetingTabViewHolder;

    }

    @Override
    public void onClick(View view) {

        holder.adapter.tabListener.onCreateNewMeetingClick();

    }
}
