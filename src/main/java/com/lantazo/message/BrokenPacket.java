/*
 * Plain mutable holder for one fragment of a split message, filled by
 * PacketParser.parseBrokenPacket from its type 1, 2, 4, 5, 6 and 127 records; any field whose
 * record was absent or cut off keeps its default of zero or null, so a zero here can mean either.
 */
package com.lantazo.message;

public class BrokenPacket {

    private long serverPacketID;
    private int action;
    private int totalPackets;
    private int packetNumber;
    private long uniqueKey;
    private byte[] data;

    public long getServerPacketID() {
        return serverPacketID;
    }

    public void setServerPacketID(long serverPacketID) {
        this.serverPacketID = serverPacketID;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getTotalPackets() {
        return totalPackets;
    }

    public void setTotalPackets(int totalPackets) {
        this.totalPackets = totalPackets;
    }

    public int getPacketNumber() {
        return packetNumber;
    }

    public void setPacketNumber(int packetNumber) {
        this.packetNumber = packetNumber;
    }

    public long getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(long uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Keeps the array reference as passed; parseBrokenPacket hands in a fresh copy made by
     * getBytes.
     */
    public void setData(byte[] data) {
        this.data = data;
    }
}
