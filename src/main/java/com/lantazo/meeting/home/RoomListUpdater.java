/*
 * Runs on the UI thread to parse the response body, sort the rooms by ascending weight and push
 * them to the fragment's adapter; an empty result leaves the rooms already shown in place.
 */
package com.lantazo.meeting.home;

import com.lantazo.meeting.helper.MeetingUtils;
import com.lantazo.meeting.model.MeetingRoom;

import java.util.ArrayList;
import java.util.Collections;

class RoomListUpdater implements Runnable {
    final RoomListCallback callback;
    final String body;

    RoomListUpdater(RoomListCallback roomListCallback, String body) {
        callback = roomListCallback;
        this.body = body;
    }

    @Override
    public void run() {
        ArrayList<MeetingRoom> list = MeetingUtils.parseRoomList(body);
        Collections.sort(list);

        if (callback.fragment.roomAdapter == null || list.size() <= 0) {
            return;
        }
        callback.fragment.roomAdapter.setDataList(list);
    }
}
