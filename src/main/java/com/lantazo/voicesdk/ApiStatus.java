/*
 * Holds a packet id and an integer error code, both set once in the constructor; getErrorCode
 * returns voiceChatError.
 */
package com.lantazo.voicesdk;

public class ApiStatus {

    private String packetId;
    private int voiceChatError;


    public ApiStatus(String packetId, int voiceChatError) {
        this.packetId = packetId;
        this.voiceChatError = voiceChatError;
    }

    public String getPacketId() {
        return packetId;
    }

    public int getErrorCode() {
        return voiceChatError;
    }

}
