/*
 * Holds what PacketParser.parseHeader reads from a packet's leading records: action from type 1,
 * serverPacketID from type 2 and clientPacketID from type 10, plus where the header ends and a
 * copy of the bytes after it. parseHeader never sets checkByte, jsonObject or
 * commonPacketAttributes.
 */
package com.lantazo.message;

import org.json.JSONObject;

public class HeaderAttributes {
    private int action;
    private long serverPacketID;
    private String clientPacketID;
    /**
     * Absolute index into the buffer given to parseHeader, not an offset from its start argument;
     * for example, from index 0 a type 1 record with one value byte (4 bytes) followed by a type 2
     * record with eight (11 bytes) gives 15.
     */
    private int headerLength;
    private int checkByte;
    private JSONObject jsonObject;
    private CommonPacketAttributes commonPacketAttributes;

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
    }

    /**
     * Copy of everything from headerLength to the end of the buffer; left null when parseHeader
     * runs out of bytes before meeting an unrecognised record type.
     */
    private byte[] dataBytes;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getServerPacketID() {
        return serverPacketID;
    }

    public void setServerPacketID(long serverPacketID) {
        this.serverPacketID = serverPacketID;
    }

    public String getClientPacketID(){
        return clientPacketID;
    }

    public void setClientPacketID(String clientPacketID){
        this.clientPacketID = clientPacketID;
    }

    public int getHeaderLength() {
        return headerLength;
    }

    public void setHeaderLength(int headerLength) {
        this.headerLength = headerLength;
    }

    public int getCheckByte() {
        return checkByte;
    }

    public void setCheckByte(int checkByte) {
        this.checkByte = checkByte;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setCommonPacketAttributes(CommonPacketAttributes commonPacketAttributes){
        this.commonPacketAttributes = commonPacketAttributes;
    }

    public HeaderAttributes(){
    }

    @Override
    public String toString() {
        return "HeaderAttributes{" +
                "action=" + action +
                ", serverPacketID=" + serverPacketID +
                ", clientPacketID='" + clientPacketID + '\'' +
                ", headerLength=" + headerLength +
                ", checkByte=" + checkByte +
                '}';
    }
}
