/*
 * Tracks which numbered parts of one multi-part packet have arrived, so a caller can tell when
 * every part is present. Each part label has the form "index/total". The tracker keeps the latest
 * total and the set of distinct indices seen so far. An optional packet id limits
 * processSequenceWithPacketId to one packet at a time and stamps the moment it was set, and
 * checkIfCanRequestNext reads that stamp to throttle requests.
 */
package com.lantazo.profile;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class PacketSequenceTracker {
    /**
     * Overwritten by every processed part with the total that part carries, so the last label
     * wins.
     */
    private int sequenceTotal;
    private Set<Integer> receivedSequences;
    private String packetId = "";
    private long resetTime = 0l;
    private long packetIdTime = 0l;

    public PacketSequenceTracker() {
        this.packetId = "";
        this.sequenceTotal = 0;
        this.receivedSequences = new HashSet<Integer>();
        this.resetTime = 0l;
        this.packetIdTime = 0l;

    }

    /**
     * Parses "index/total": "3/5" sets the total to 5 and records index 3, or returns false if 3
     * was already recorded. A label without a slash or with non-numeric parts throws.
     */
    public boolean processSequence(String seq) {
        String[] parts = seq.split("/");
        sequenceTotal = Integer.parseInt(parts[1]);

        if (!hasSequence(Integer.parseInt(parts[0]))) {
            receivedSequences.add(Integer.parseInt(parts[0]));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares only how many distinct indices arrived, not which ones, and stays false while no
     * total has been seen.
     */
    public boolean checkIfAllSequenceAvailable() {
        if (sequenceTotal > 0 && sequenceTotal == receivedSequences.size()) {
            return true;
        }

        return false;
    }

    public boolean hasSequence(int seq) {
        // return true if receivedSequences contains the current sequence,
        // else return false.

        if (receivedSequences.contains(seq)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps sequenceTotal, packetId and its timestamp, unlike resetSequencesWithPacketId.
     */
    public void resetSequences() {
        receivedSequences.clear();
    }

    /**
     * An empty or null id clears the timestamp, so checkIfCanRequestNext allows a request at once.
     */
    public void setPacketId(String pId) {
        this.packetId = pId;
        if (TextUtils.isEmpty(pId)) {
            this.packetIdTime = 0l;
        } else {
            this.packetIdTime = System.currentTimeMillis();
        }
    }

    public String getPacketId() {
        return packetId;
    }

    // 1: new sequence recorded, 2: sequence already received, 3: packet id does not match
    public int processSequenceWithPacketId(String pId, String seq) {
        if (pId.equals(this.packetId)) {
            String[] parts = seq.split("/");
            sequenceTotal = Integer.parseInt(parts[1]);

            if (!hasSequence(Integer.parseInt(parts[0]))) {
                receivedSequences.add(Integer.parseInt(parts[0]));
                return 1;
            } else {
                return 2;
            }
        } else {
            return 3;
        }
    }

    /**
     * With no active packet id nothing is pending, so this reports complete.
     */
    public boolean checkIfAllSequenceAvailableWithPackedId() {
        if (this.packetId == null || this.packetId.length() == 0 || (sequenceTotal > 0 && sequenceTotal == receivedSequences.size())) {
            return true;
        }

        return false;
    }

    public void resetSequencesWithPacketId() {
        this.packetId = "";
        this.sequenceTotal = 0;
        this.receivedSequences.clear();
        this.resetTime = 0l;
        this.packetIdTime = 0l;
    }

    public boolean isPackedIdReseted() {
        return ((this.packetId == null) || (this.packetId.length() == 0));
    }

    /**
     * Example: an id set at 1000 ms with a delay of 5000 allows the next request only once the
     * clock passes 6000.
     */
    public boolean checkIfCanRequestNext(long delayMillis) {

        return TextUtils.isEmpty(packetId) ||
                (System.currentTimeMillis() - packetIdTime > delayMillis);
    }

}
