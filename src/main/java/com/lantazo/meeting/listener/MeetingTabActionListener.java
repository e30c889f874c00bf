/*
 * Callbacks for the meeting tab's create, join, schedule and share actions.
 */
package com.lantazo.meeting.listener;

public interface MeetingTabActionListener {
    void onCreateNewMeetingClick();

    void onJoinRoomClick();

    void onScheduleCLick();
    void onShareItemClick();
}
