/*
 * Starts a reload on pull-to-refresh and hides the spinner right away, without waiting for the
 * request to finish.
 */
package com.lantazo.meeting.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RoomListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MeetingFragmentHome fragment;

    RoomListRefreshListener(MeetingFragmentHome meetingFragmentHome) {
        fragment = meetingFragmentHome;
    }

    @Override
    public void onRefresh() {
        fragment.loadRooms();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
