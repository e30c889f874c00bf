/*
 * Serializable value holder for a donation page entry, filled through its setters and read back
 * through its getters, with no logic or checks between them. Not every field has both accessors,
 * and toString reports only four of them.
 */
package com.lantazo.live.model;

import java.io.Serializable;

public class DonationPageDTO implements Serializable {

    private String name;
    private long utId;
    private String bannerImageUrl;
    private int profileType;
    private long coinAmount;
    private int eventType;
    private boolean defaultFlag;
    private long lotteryId;
    /**
     * Starts as an empty string rather than null, so any read before an assignment sees "".
     */
    private String tag = "";

    /**
     * Exposes defaultFlag under the property name default, which as a Java keyword cannot be used
     * as the field name.
     */
    public boolean isDefault() {
        return defaultFlag;
    }

    public void setDefault(boolean aDefault) {
        defaultFlag = aDefault;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    @Override
    public String toString() {
        // Prints only name, utId, bannerImageUrl and profileType, so log output leaves out the
        // coin amount, event type, default flag, lottery id and tag.
        return "DonationPageDTO{" +
                "name='" + name + '\'' +
                ", utId=" + utId +
                ", bannerImageUrl='" + bannerImageUrl + '\'' +
                ", profileType=" + profileType +
                '}';
    }

    public void setCoinAmount(long coinAmount) {
        this.coinAmount = coinAmount;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
