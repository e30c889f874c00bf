/*
 * Forwards a tap on the share-screen action of the meeting tab item to
 * tabListener.onShareItemClick through the holder's adapter.
 */
package com.lantazo.meeting.adapter;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final MeetingTabAdapter.MeetingTabViewHolder holder;


    ShareClickListener(MeetingTabAdapter.MeetingTabViewHolder meetingTabViewHolder) {
        holder = meetingTabViewHolder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.tabListener.onShareItemClick();
    }
}
