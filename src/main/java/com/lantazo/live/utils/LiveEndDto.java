/*
 * Mutable data holder for a publisher's identity, counts, room and stream ids, and end-state
 * flags. Every field has a plain getter and setter with no validation, so values such as negative
 * counts are stored exactly as given. The only logic is toString.
 */
package com.lantazo.live.utils;

public class LiveEndDto {

    private long duration;
    private String publisherName;
    private boolean isFollowing;
    private long utId;
    private long viewerCount;
    private long followerCount;
    private long voteCount;
    private long coinCount;
    /**
     * Starts as an empty string rather than null, so reading it before any setter never returns
     * null unless null is set explicitly.
     */
    private String profileImgUrl = "";
    /**
     * A boxed Long, so getRoomId returns null until it is set; unboxing that result into a long
     * would throw NullPointerException.
     */
    private Long roomId;
    /**
     * Like the profile image URL, it defaults to an empty string.
     */
    private String streamId = "";
    private boolean isPublisherAlreadyEndLive;
    /**
     * Initialized to false explicitly, which is also the default for a boolean field.
     */
    private boolean donation = false;
    private int profileType;
    private long roleId;
    private boolean interrupted;
    private boolean publisherEndByAdmin;
    private String interruptedMsg;
    private long startTime;
    private String ringId;

    public String getInterruptedMsg() {
        return interruptedMsg;
    }

    public void setInterruptedMsg(String interruptedMsg) {
        this.interruptedMsg = interruptedMsg;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean isPublisherEndByAdmin() {
        return publisherEndByAdmin;
    }

    public void setPublisherEndByAdmin(boolean publisherEndByAdmin) {
        this.publisherEndByAdmin = publisherEndByAdmin;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    /**
     * The accessor names spell RingID while the field is ringId; both accessors read and write
     * that same field.
     */
    public String getRingID() {
        return ringId;
    }

    public void setRingID(String ringID) {
        ringId = ringID;
    }

    public long getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(long voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isPublisherAlreadyEndLive() {
        return isPublisherAlreadyEndLive;
    }

    public void setPublisherAlreadyEndLive(boolean publisherAlreadyEndLive) {
        isPublisherAlreadyEndLive = publisherAlreadyEndLive;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public long getViewerCount() {
        return viewerCount;
    }

    public void setViewerCount(long viewerCount) {
        this.viewerCount = viewerCount;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public long getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(long coinCount) {
        this.coinCount = coinCount;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public boolean isDonation() {
        return donation;
    }

    public void setDonation(boolean donation) {
        this.donation = donation;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The label reads LiveEndDTO and covers the fields up to isPublisherAlreadyEndLive. donation,
     * profileType, roleId, the interruption fields, startTime and ringId are not printed.
     */
    @Override
    public String toString() {
        return "LiveEndDTO{" +
                "duration=" + duration +
                ", publisherName='" + publisherName + '\'' +
                ", isFollowing=" + isFollowing +
                ", utId=" + utId +
                ", viewerCount=" + viewerCount +
                ", followerCount=" + followerCount +
                ", voteCount=" + voteCount +
                ", coinCount=" + coinCount +
                ", profileImgUrl='" + profileImgUrl + '\'' +
                ", roomId=" + roomId +
                ", streamId='" + streamId + '\'' +
                ", isPublisherAlreadyEndLive=" + isPublisherAlreadyEndLive +
                '}';
    }
}
