/*
 * Serializable value object for a donation page, created with a utId and a name that are read back
 * through getters; toString also reports the banner URL and the profile type.
 */
package com.lantazo.live.model;

import java.io.Serializable;

public class DonationPageDto implements Serializable {
    private String extraInfo="";
    private String name;
    private long utId;
    private String bannerImageUrl;
    private int profileType;

    public DonationPageDto(long utId, String name) {
        this.utId = utId;
        this.name = name;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getName() { return name; }

    public long getUtId() {return utId;}



    @Override
    public String toString() {
        return "DonationPageDTO{" +
                "name='" + name + '\'' +
                ", utId=" + utId +
                ", bannerImageUrl='" + bannerImageUrl + '\'' +
                ", profileType=" + profileType +
                '}';
    }
}
