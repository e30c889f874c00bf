/*
 * Receives the names entered in CreateRoomDialog and writes them into the same room and profile
 * objects it was built with. It then stores both on the fragment again for a later event 4153 and
 * calls enterRoom.
 */
package com.lantazo.meeting.home;

import com.lantazo.meeting.listener.RoomCreateCallback;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.profile.UserProfile;

class RoomCreateListener implements RoomCreateCallback {
    final MeetingFragmentHome fragment;

    final UserProfile profile;
    final MeetingRoom room;

    RoomCreateListener(MeetingFragmentHome meetingFragmentHome, MeetingRoom meetingRoom, UserProfile userProfile) {
        fragment = meetingFragmentHome;
        room = meetingRoom;
        profile = userProfile;
    }

    @Override
    public void onRoomCreate(String roomName, String fullName) {
        room.setRoomName(roomName);
        profile.setFullName(fullName);
        fragment.pendingRoom = room;
        fragment.userProfile = profile;
        fragment.enterRoom(room, profile);
    }
}
