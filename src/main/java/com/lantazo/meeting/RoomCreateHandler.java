/*
 * Takes the names entered in CreateRoomDialog and writes them into the activity's shared room and
 * user objects. It then calls joinRoomOrCreate again, so the permission check and the join use the
 * entered names.
 */
package com.lantazo.meeting;

import com.lantazo.meeting.listener.RoomCreateCallback;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.profile.UserProfile;

class RoomCreateHandler implements RoomCreateCallback {
    final MeetingRoomActivity activity;
    final MeetingRoom room;
    final UserProfile user;

    RoomCreateHandler(MeetingRoomActivity activity, MeetingRoom room, UserProfile user) {
        this.activity = activity;
        this.room = room;
        this.user=user;
    }

    @Override
    public void onRoomCreate(String roomName, String userName) {
        room.setRoomName(roomName);
        user.setFullName(userName);
        activity.joinRoomOrCreate();
    }
}
