/*
 * Callback that reports which meeting room the user selected.
 */
package com.lantazo.meeting.listener;

import com.lantazo.meeting.model.MeetingRoom;

public interface MeetingRoomSelectionListener {
    void onMeetingRoomSelected(MeetingRoom meetingRoom);
}
