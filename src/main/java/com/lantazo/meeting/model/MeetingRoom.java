/*
 * Holds one meeting room's display data and media settings, orders rooms by weight, and builds an
 * instance from one JSON room object in parseRoomDTO.
 */
package com.lantazo.meeting.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

public class MeetingRoom implements Serializable, Comparable<MeetingRoom> {
    private String roomName, actualName, image;
    /**
     * audio starts at 1 only for instances made with the constructor; parseRoomDTO overwrites it
     * with 0 when the key is absent.
     */
    private int audio = 1, video, privacy, weight;
    private long memberCount, creationJoinTime;

    public MeetingRoom() {
    }

    public String getRoomActualName() {
        return actualName;
    }

    public void setRoomActualName(String actualName) {
        this.actualName = actualName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getRoomCreationJoinTime() {
        return creationJoinTime;
    }


    public long getRoomMemberCount() {
        return memberCount;
    }

    public void setRoomMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public int getRoomAudio() {
        return audio;
    }

    public void setRoomAudio(int audio) {
        this.audio = audio;
    }

    public int getRoomVideo() {
        return video;
    }

    public void setRoomVideo(int video) {
        this.video = video;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }



    public void setRoomPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getRoomImage() {
        return image;
    }

    public void setRoomImage(String image) {
        this.image = image;
    }

    @Override
    public int compareTo(@NonNull MeetingRoom other) {
        if (other.getWeight() > this.getWeight()) {
            return -1;
        } else if (other.getWeight() < this.getWeight()) {
            return 1;
        } else {
            return 0;
        }
    }
    /**
     * optString and optInt return an empty string and 0 for missing keys, so a sparse object still
     * yields a room. An exception, such as one from a null argument, is swallowed and the room is
     * returned with whatever fields were already set.
     */
    public static MeetingRoom parseRoomDTO(JSONObject jRoomData) {
        MeetingRoom room = new MeetingRoom();
        try {
            room.setRoomName(jRoomData.optString("nm"));
            room.setRoomImage(jRoomData.optString("img"));
            room.setRoomActualName(jRoomData.optString("rnm"));
            room.setRoomPrivacy(jRoomData.optInt("pvcType"));
            room.setWeight(jRoomData.optInt("wt"));
            room.setRoomAudio(jRoomData.optInt("audio"));
            room.setRoomVideo(jRoomData.optInt("video"));
            room.setRoomMemberCount(jRoomData.optLong("partic"));

        } catch (Exception e) {
        }
        return room;
    }


}
