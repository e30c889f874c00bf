/*
 * Process-wide holder of the currently selected live room that also reports the room's id to
 * LiveStreamingHelper.
 */
package com.lantazo.live.utils;

import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamingHelper;

import java.util.HashMap;

public class SelectedRoomManager {

    LiveStreamCategoryDto selectedRoom;
    private HashMap<Long, LiveStreamCategoryDto> roomCache = new HashMap<>();

    private static SelectedRoomManager instance;

    /**
     * The method is synchronized, so only one thread at a time checks and creates the instance.
     */
    public static synchronized SelectedRoomManager getInstance() {
        if (instance == null) {
            synchronized (SelectedRoomManager.class) {
                if (instance == null) {
                    instance = new SelectedRoomManager();
                }
            }
        }
        return instance;
    }

    public void removeRoom() {
        selectedRoom = null;
    }

    /**
     * Stores the room, then passes its id to LiveStreamingHelper. A null room throws at getRoomId
     * after the field has been set to null.
     */
    public void setSelectedRoom(LiveStreamCategoryDto selectedRoomm) {
        selectedRoom = null;
        selectedRoom = selectedRoomm;
        LiveStreamingHelper.getInstance().setRoomID(selectedRoomm.getRoomId());
    }

    public LiveStreamCategoryDto getSelectedRoom() {
        return selectedRoom;
    }
}
