/*
 * Carries the decoded fields of one response record produced by PacketParser.parsePacket, where
 * each two-byte record type is routed to one setter. Every setter stores its value and raises a
 * matching has-flag, so a field that was never sent can be told from one sent as zero, false or
 * null. Type 101 records nest a full record of the same layout, which parsePacket decodes
 * recursively into contactList, so one instance can hold a tree of contacts. toString dumps most
 * values and flags for logging.
 */
package com.lantazo.message;

import java.util.Arrays;
import java.util.List;

public class CommonPacketAttributes {

    private boolean success;
    private int totalPackets;
    private int totalRecords;
    private int packetNumber;
    private byte[] userIDs;
    private String message;
    private int reasonCode;
    private int deviceTokenStatus;
    private long userID;
    private String userIdentity;
    private String userName;
    private String profileImage;
    private String profileImageId;
    private long updateTime;
    private long contactUpdateTime;
    private long contactAddedTime;
    private int contactType;
    private int newContactType;
    private int deleted;
    private int blockValue;
    private int friendshipStatus;
    /**
     * Nested records from type 101, in the order they appeared; stays null until the first such
     * record or a direct setContactList call.
     */
    private List<CommonPacketAttributes> contactList;
    private int isChangeRequester;
    private String sessionID;
    private int mutualFriendCount;
    private int feedAccess;
    private int callAccess;
    private int chatAccess;

    /**
     * Presence flags, one per value field: all start false, each setter sets its own flag, and
     * nothing here clears one, so a flag only records that its setter was called at least once.
     */
    private boolean hasSuccess = false;
    private boolean hasTotalPackets = false;
    private boolean hasTotalRecords = false;
    private boolean hasPacketNumber = false;
    private boolean hasUserIDs = false;
    private boolean hasMessage = false;
    private boolean hasReasonCode = false;
    private boolean hasDeviceTokenStatus = false;
    private boolean hasUserID = false;
    private boolean hasUserIdentity = false;
    private boolean hasUserName = false;
    private boolean hasProfileImage = false;
    private boolean hasProfileImageId = false;
    private boolean hasUpdateTime = false;
    private boolean hasContactAddedTime = false;
    private boolean hasContactUpdateTime = false;
    private boolean hasContactType = false;
    private boolean hasNewContactType = false;
    private boolean hasDeleted = false;
    private boolean hasBlockValue = false;
    private boolean hasFriendshipStatus = false;
    private boolean hasContactList = false;
    private boolean hasIsChangeRequester = false;
    private boolean hasSessionID = false;
    private boolean hasMutualFriendCount = false;
    private boolean hasFeedAccess = false;
    private boolean hasCallAccess = false;
    private boolean hasChatAccess = false;

    /**
     * Filled from record type 133 by parsePacket, following the same value-and-flag pattern as the
     * fields above.
     */
    private boolean hasMobileNumber = false;
    private String mobileNumber;

    /**
     * Filled from record type 114.
     */
    private boolean hasFeatureType = false;
    private int featureType;


    /**
     * Calling a setter again overwrites the value but leaves the flag true; a null argument also
     * counts as present, so hasMobileNumber only means the setter ran.
     */
    public void setMobileNumber(String mobileNumber){
        this.mobileNumber = mobileNumber;
        this.hasMobileNumber = true;
    }

    public void setContactAddedTime(long contactAddedTime){
        this.contactAddedTime = contactAddedTime;
        this.hasContactAddedTime = true;
    }

    public void setTotalPackets(int totalPackets){
        this.totalPackets = totalPackets;
        this.hasTotalPackets = true;
    }

    public void setPacketNumber(int packetNumber){
        this.packetNumber = packetNumber;
        this.hasPacketNumber = true;
    }

    public void setTotalRecords(int totalRecords){
        this.totalRecords = totalRecords;
        this.hasTotalRecords = true;
    }

    /**
     * Stores the array reference as given; parsePacket passes a private copy of a type 19 record,
     * whose length uses two bytes and so may reach 65535.
     */
    public void setUserIDs(byte[] userIDs){
        this.userIDs = userIDs;
        this.hasUserIDs = true;
    }

    /**
     * A plain false comes back both when the field was never set and when it was set to false;
     * only hasSuccess separates the two.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * parsePacket calls this for type 20 records with getBool, so only a value byte of exactly 1
     * yields true.
     */
    public void setSuccess(boolean success){
        this.success = success;
        this.hasSuccess = true;
    }

    public void setMessage(String message) {
        this.message = message;
        this.hasMessage = true;
    }

    /**
     * Set from record type 22; with getInt, a value width other than 1, 2 or 4 bytes arrives here
     * as 0.
     */
    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
        this.hasReasonCode = true;
    }

    public void setDeviceTokenStatus(int deviceTokenStatus) {
        this.deviceTokenStatus = deviceTokenStatus;
        this.hasDeviceTokenStatus = true;
    }
    /**
     * Set from record type 7 via getLong, which accepts any record width, so a 4-byte ID and an
     * 8-byte ID both decode.
     */
    public void setUserID(long userID) {
        this.userID = userID;
        this.hasUserID = true;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
        this.hasUserIdentity = true;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.hasUserName = true;
    }

    public void setProfileImage(String profileImage){
        this.profileImage = profileImage;
        this.hasProfileImage = true;
    }

    public void setProfileImageId(String profileImageId){
        this.profileImageId = profileImageId;
        this.hasProfileImageId = true;
    }

    /**
     * Set from record type 160; types 107 and 168 feed the two contact time setters below in the
     * same way.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        this.hasUpdateTime = true;
    }

    public void setContactUpdateTime(long contactUpdateTime){
        this.contactUpdateTime = contactUpdateTime;
        this.hasContactUpdateTime = true;
    }

    public void setContactType(int contactType){
        this.contactType = contactType;
        this.hasContactType = true;
    }

    public void setNewContactType(int newContactType) {
        this.newContactType = newContactType;
        this.hasNewContactType = true;
    }

    /**
     * Set from record type 24; like the other int setters it receives 0 when getInt meets an
     * unsupported width.
     */
    public void setDeleted(int deleted) {
        this.deleted = deleted;
        this.hasDeleted = true;
    }

    public void setBlockValue(int blockValue) {
        this.blockValue = blockValue;
        this.hasBlockValue = true;
    }

    public void setFriendshipStatus(int friendshipStatus) {
        this.friendshipStatus = friendshipStatus;
        this.hasFriendshipStatus = true;
    }

    /**
     * Returns the live list, not a copy; parsePacket appends nested records to it in place, so
     * changes made through this reference show up in the object.
     */
    public List<CommonPacketAttributes> getContactList(){
        return contactList;
    }

    /**
     * Stores the reference without copying and marks the list present even when null is passed;
     * parsePacket calls it again with the same list after each append, which only keeps the flag
     * set.
     */
    public void setContactList(List<CommonPacketAttributes> pack){
        this.contactList = pack;
        this.hasContactList = true;
    }

    public void setIsChangeRequester(int isChangeRequester) {
        this.isChangeRequester = isChangeRequester;
        this.hasIsChangeRequester = true;
    }

    /**
     * Filled from record type 3 as text decoded with the platform default charset.
     */
    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
        this.hasSessionID = true;
    }

    public void setMutualFriendCount(int mutualFriendCount) {
        this.mutualFriendCount = mutualFriendCount;
        this.hasMutualFriendCount = true;
    }

    public void setFeedAccess(int feedAccess) {
        this.feedAccess = feedAccess;
        this.hasFeedAccess = true;
    }

    public void setCallAccess(int callAccess) {
        this.callAccess = callAccess;
        this.hasCallAccess = true;
    }

    public void setChatAccess(int chatAccess) {
        this.chatAccess = chatAccess;
        this.hasChatAccess = true;
    }

    /**
     * Nested contacts are printed through their own toString, so the output grows with the contact
     * tree; hasContactAddedTime appears under the label hasAddedTime and featureType comes last,
     * after the flags.
     */
    @Override
    public String toString() {
        return "CommonPacketAttributes{" +
                "success=" + success +
                ", totalPackets=" + totalPackets +
                ", totalRecords=" + totalRecords +
                ", packetNumber=" + packetNumber +
                ", userIDs=" + Arrays.toString(userIDs) +
                ", message='" + message + '\'' +
                ", reasonCode=" + reasonCode +
                ", userID=" + userID +
                ", userIdentity='" + userIdentity + '\'' +
                ", userName='" + userName + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", profileImageId=" + profileImageId +
                ", updateTime=" + updateTime +
                ", contactUpdateTime=" + contactUpdateTime +
                ", contactAddedTime=" + contactAddedTime +
                ", contactType=" + contactType +
                ", newContactType=" + newContactType +
                ", deleted=" + deleted +
                ", blockValue=" + blockValue +
                ", friendshipStatus=" + friendshipStatus +
                ", contactList=" + contactList +
                ", isChangeRequester=" + isChangeRequester +
                ", sessionID='" + sessionID + '\'' +
                ", mutualFriendCount=" + mutualFriendCount
                +", feedAccess=" + feedAccess
                +", callAccess=" + callAccess
                +", chatAccess=" + chatAccess
                +", hasSuccess=" + hasSuccess +
                ", hasTotalPackets=" + hasTotalPackets +
                ", hasTotalRecords=" + hasTotalRecords +
                ", hasPacketNumber=" + hasPacketNumber +
                ", hasUserIDs=" + hasUserIDs +
                ", hasMessage=" + hasMessage +
                ", hasReasonCode=" + hasReasonCode +
                ", hasUserID=" + hasUserID +
                ", hasUserIdentity=" + hasUserIdentity +
                ", hasUserName=" + hasUserName +
                ", hasProfileImage=" + hasProfileImage +
                ", hasProfileImageId=" + hasProfileImageId +
                ", hasUpdateTime=" + hasUpdateTime +
                ", hasAddedTime=" + hasContactAddedTime +
                ", hasContactUpdateTime=" + hasContactUpdateTime +
                ", hasContactType=" + hasContactType +
                ", hasNewContactType=" + hasNewContactType +
                ", hasDeleted=" + hasDeleted +
                ", hasBlockValue=" + hasBlockValue +
                ", hasFriendshipStatus=" + hasFriendshipStatus +
                ", hasContactList=" + hasContactList +
                ", hasIsChangeRequester=" + hasIsChangeRequester +
                ", hasSessionID=" + hasSessionID +
                ", hasMutualFriendCount=" + hasMutualFriendCount
                +", hasFeedAccess=" + hasFeedAccess
                +", hasCallAccess=" + hasCallAccess
                +", hasChatAccess=" + hasChatAccess
                +", featureType=" + featureType
                +'}';
    }

    /**
     * Set from record type 114 by parsePacket.
     */
    public void setFeatureType(int featureType) {
        this.featureType = featureType;
        this.hasFeatureType = true;
    }
}
