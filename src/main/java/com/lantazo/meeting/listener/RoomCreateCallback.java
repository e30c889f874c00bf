/*
 * Receives the trimmed room and display name from the dialog's OK button.
 */
package com.lantazo.meeting.listener;

public interface RoomCreateCallback {
    void onRoomCreate(String room, String displayName);
}
