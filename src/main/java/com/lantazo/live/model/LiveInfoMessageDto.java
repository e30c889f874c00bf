/*
 * Mutable carrier for one live info message. It holds the sender's details (utid, full name,
 * profile image, level, star, viewer type), the info type and total count, gift details, a
 * donation flag and product fields. Setters fill it field by field and getters read it back; info
 * type, total count and eType are read here only by toString.
 */
package com.lantazo.live.model;

public class LiveInfoMessageDto {
    /**
     * Package-private, unlike the other fields, and with no accessors here; toString prints them
     * as block_value and vote.
     */
    int blockValue;
    int vote;
    private long utid;
    /**
     * Name, image and message start as empty strings, so their getters return non-null until a
     * setter is given null; the other String fields start as null.
     */
    private String fullName = "";
    private String profileImage = "";
    private int infoType;
    private long totalCount;
    private String imMessage = "";
    private String shareOn;
    private String giftName;
    private long giftId;
    private int giftAmount;
    private String interruptMessage;
    private int star;
    private int level;
    private int viewerType;
    private int eType;
    private String productSku;
    private String productImageUrl;
    private String productPrice;

    public int getViewerType() {
        return viewerType;
    }

    public void setViewerType(int viewerType) {
        this.viewerType = viewerType;
    }

    public long getUtid() {
        return utid;
    }

    public void setUtid(long utid) {
        this.utid = utid;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }


    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    /**
     * Takes a long, so an int total count widens without a cast.
     */
    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public int getStar() {
        return star;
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

    public void setDonation(boolean donation) {
        isDonation = donation;
    }

    public void seteType(int eType) {
        this.eType = eType;
    }

    public String getProductSku() {
        return productSku;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    /**
     * Defaults to false until setDonation is called; Java allows the field to be declared below
     * its setter.
     */
    private boolean isDonation;


    /**
     * Prints every field, using underscore names for im_message and block_value, so those two log
     * keys differ from their field names.
     */
    @Override
    public String toString() {
        return "LiveInfoMessageDto{" +
                "im_message='" + imMessage + '\'' +
                ", block_value=" + blockValue +
                ", vote=" + vote +
                ", utid=" + utid +
                ", fullName='" + fullName + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", infoType=" + infoType +
                ", totalCount=" + totalCount +
                ", shareOn='" + shareOn + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftId=" + giftId +
                ", giftAmount=" + giftAmount +
                ", interruptMessage='" + interruptMessage + '\'' +
                ", isDonation=" + isDonation +
                ", star=" + star +
                ", level=" + level +
                ", viewerType=" + viewerType +
                ", eType=" + eType +
                ", productSku='" + productSku + '\'' +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", productPrice='" + productPrice + '\'' +
                '}';
    }
}
