/*
 * Packages one outgoing request: the constructors record its packet ID, action and request type
 * and turn the message text into bytes, and encryptData can then replace those bytes with the
 * output of PacketEncryption.encryptData. sendingMessageString keeps the original text, so after
 * encryption the string and the bytes no longer match.
 */
package com.lantazo.message;

import java.util.Arrays;

import com.lantazo.events.PacketEncryption;
import org.json.JSONObject;

public class SendDataDTO {
    String typeName = "SendDataDTO";
    private String packetId;
    private int action;
    private int requestType;
    private String sendingMessageString;
    private Object object;
    private byte[] sendingBytes;

    public SendDataDTO(String packetId, int action, int requestType, String sendingMessageString) {
        this.packetId = packetId;
        this.action = action;
        this.requestType = requestType;
        this.sendingMessageString = sendingMessageString;
        // String.getBytes() with no charset uses the platform default, so non-ASCII text encodes
        // differently across JVMs.
        sendingBytes = sendingMessageString.getBytes();
    }

    public SendDataDTO(String packetId, int action, int requestType, JSONObject jsonObject) {
        this(packetId, action, requestType, jsonObject.toString());
    }

    /**
     * Each call feeds the current bytes back in, so calling it twice encrypts the already
     * encrypted bytes again.
     */
    public void encryptData(int encryptionType){
        sendingBytes = PacketEncryption.encryptData(typeName, sendingBytes, encryptionType, action);
    }

    public String getPacketId() {
        return packetId;
    }

    public String getSendingMessageString() {
        return sendingMessageString;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getAction() {
        return action;
    }

    public byte[] getSendingBytes() {
        return sendingBytes;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return "SendDataDTO{" +
                "packetId='" + packetId + '\'' +
                ", requestType=" + requestType +
                ", action=" + action +
                ", sendingMessageString='" + sendingMessageString + '\'' +
                ", sendingBytes=" + Arrays.toString(sendingBytes) +
                '}';
    }
}
