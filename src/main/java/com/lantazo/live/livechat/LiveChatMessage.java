/*
 * Holds one live chat message: its text, sender details, gift and product info and display
 * settings. Fields are set through setters, and getters exist only for the fields read back.
 * Setting the member id also derives the profile color, so a sender with a positive id always gets
 * the same palette color and anyone else gets a random one. toString lists every field.
 */
package com.lantazo.live.livechat;

import com.lantazo.ring.CommonUtils;

import java.util.Random;

public class LiveChatMessage {


    private int queueType;
    private String message;
    private String nameAndMessage;
    private long memberId;
    private long date;
    /**
     * Defaults to an empty string, so getGiftUrl returns "" rather than null until a URL is set.
     */
    private String giftUrl = "";
    private long giftId;
    private String name;
    private int viewType;
    private int messageType;
    /**
     * Also empty rather than null by default, so the profile dialog passes "" as pro_img when no
     * image was set.
     */
    private String profileImage = "";
    private int star;
    private int level;
    private boolean broadcaster;
    private int viewerType;
    /**
     * Written only by setProfileColor, so it stays 0 until setMemberId or setProfileColor runs.
     */
    private int profileColor;
    private String productSku;
    private String productPrice;
    private int blockStatus;
    private long blockedUserId;
    private boolean defaultTextExist;
    private long publisherId;

    public String getNameAndMessage() {
        return nameAndMessage;
    }

    public void setNameAndMessage(String nameAndMessage) {
        this.nameAndMessage = nameAndMessage;
    }

    public int getViewerType() {
        return viewerType;
    }

    public void setViewerType(int viewerType) {
        this.viewerType = viewerType;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public boolean isDefaultTextExist() {
        return defaultTextExist;
    }

    public void setIsDefaultTextExist(boolean default_text_exsit) {
        this.defaultTextExist = default_text_exsit;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
        // Recomputes the color on every id change, so setting the id again, or setting 0 after a
        // positive id, can change the color too.
        setProfileColor();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }


    public void setStar(int star) {
        this.star = star;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isBroadcaster() {
        return broadcaster;
    }

    public void setBroadcaster(boolean broadcaster) {
        this.broadcaster = broadcaster;
    }

    public int getQueueType() {
        return queueType;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    /**
     * Returns the stored color, not a fallback: it is 0 if neither setMemberId nor setProfileColor
     * has run.
     */
    public int getDefaultProfileColor() {
        return this.profileColor;
    }

    /**
     * Picks the color from the member id when the id is positive and at random otherwise; because
     * it is public, calling it directly for a non-positive id picks a new random color.
     */
    public void setProfileColor() {
        if(memberId>0) {
            // For memberId 21, 21 % 8 = 5, so the color is profileColors[5]; this needs the
            // palette to hold at least 8 colors.
            profileColor = CommonUtils.profileColors[(int) (memberId % 8)];
            return;
        }
        // Ids of 0 or below reach this point; any palette index may come out, and a new Random is
        // created on each call.
        Random random=new Random();
        profileColor=CommonUtils.profileColors[random.nextInt(CommonUtils.profileColors.length)];
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    @Override
    public String toString() {
        return "LiveChatMessageDTO{" +
                "queueType=" + queueType +
                ", message='" + message + '\'' +
                ", nameAndMessage='" + nameAndMessage + '\'' +
                ", memberId=" + memberId +
                ", date=" + date +
                ", giftUrl='" + giftUrl + '\'' +
                ", giftId=" + giftId +
                ", name='" + name + '\'' +
                ", viewType=" + viewType +
                ", messageType=" + messageType +
                ", profileImage='" + profileImage + '\'' +
                ", star=" + star +
                ", level=" + level +
                ", isBroadcaster=" + broadcaster +
                ", viewerType=" + viewerType +
                ", profileColor=" + profileColor +
                ", productSku='" + productSku + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", blockStatus=" + blockStatus +
                ", blockedUserId=" + blockedUserId +
                ", isDefaultTextExist=" + defaultTextExist +
                ", publisherId=" + publisherId +
                '}';
    }
}
