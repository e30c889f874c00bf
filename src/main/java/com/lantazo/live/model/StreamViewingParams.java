/*
 * Carries the parameters for opening a stream viewer: the broadcaster's LiveStreamingUserDTO plus
 * list position, action codes, donation page, search query, country, room and activity context.
 * Four constructors fill progressively more of these. After construction, only the index, action,
 * PVT value, top flag, newAction and st can be changed through setters. The DTO, donation page,
 * query, country, room and activity type stay as first given.
 */
package com.lantazo.live.model;

import java.io.Serializable;

public class StreamViewingParams implements Serializable {

    /**
     * Held by reference as passed in, so later changes to that DTO are visible through
     * getLiveStreamingUserDTO.
     */
    private LiveStreamingUserDTO liveStreamingUserDTO;
    private int selectedIndex, action;
    private long pvt;
    private long donationPageId;
    private String currentQuery, currentCountry;
    private long roomId;
    private boolean top;
    private int activityType;
    /**
     * newAction and st start at 0; only the twelve-argument constructor or their setters give them
     * other values.
     */
    private int newAction = 0;
    private int st = 0;

    /**
     * Leaves the DTO and both strings null and every number and flag at its default; callers must
     * fill what they need through the setters.
     */
    public StreamViewingParams() {
    }

    /**
     * Sets only the broadcaster DTO; every other value keeps its default of null, 0 or false.
     */
    public StreamViewingParams(LiveStreamingUserDTO liveStreamingUserDTO) {
        this.liveStreamingUserDTO = liveStreamingUserDTO;
    }

    /**
     * Same as the twelve-argument form except that newAction and st stay at their default 0. The
     * PVT argument is stored in pvt.
     */
    public StreamViewingParams(LiveStreamingUserDTO liveStreamingUserDTO, int selectedIndex, int action, long PVT,
                               long donationPageId, String currentQuery, String currentCountry, long roomId,
                               boolean top, int activityType) {
        this.liveStreamingUserDTO = liveStreamingUserDTO;
        this.selectedIndex = selectedIndex;
        this.action = action;
        this.pvt = PVT;
        this.donationPageId = donationPageId;
        this.currentQuery = currentQuery;
        this.currentCountry = currentCountry;
        this.roomId = roomId;
        this.top = top;
        this.activityType = activityType;
    }

    /**
     * Fills every field, including newAction and st.
     */
    public StreamViewingParams(LiveStreamingUserDTO liveStreamingUserDTO, int selectedIndex, int action,
                               long PVT, long donationPageId, String currentQuery, String currentCountry,
                               long roomId, boolean top, int activityType, int newAction, int st) {
        this.liveStreamingUserDTO = liveStreamingUserDTO;
        this.selectedIndex = selectedIndex;
        this.action = action;
        this.pvt = PVT;
        this.donationPageId = donationPageId;
        this.currentQuery = currentQuery;
        this.currentCountry = currentCountry;
        this.roomId = roomId;
        this.top = top;
        this.activityType = activityType;
        this.newAction = newAction;
        this.st = st;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getNewAction() {
        return newAction;
    }

    public int getSt() {
        return st;
    }

    public void setNewAction(int newAction) {
        this.newAction = newAction;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * The PVT-named accessors read and write the pvt field.
     */
    public void setPVT(long pvt) {
        this.pvt = pvt;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public LiveStreamingUserDTO getLiveStreamingUserDTO() {
        return liveStreamingUserDTO;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getAction() {
        return action;
    }

    public long getPVT() {
        return pvt;
    }

    public long getDonationPageId() {
        return donationPageId;
    }

    public String getCurrentQuery() {
        return currentQuery;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean isTop() {
        return top;
    }

    public int getActivityType() {
        return activityType;
    }

    @Override
    public String toString() {
        // Prints only the numeric and flag context. The DTO, query, country, newAction and st are
        // left out, so two different streams can log identical strings.
        return "StreamViewingParams{" +
                ", selectedIndex=" + selectedIndex +
                ", action=" + action +
                ", PVT=" + pvt +
                ", donationPageId=" + donationPageId +
                ", roomId=" + roomId +
                ", isTop=" + top +
                ", activityType=" + activityType +
                '}';
    }
}
