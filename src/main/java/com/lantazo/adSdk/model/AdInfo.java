package com.lantazo.adSdk.model;

/**
 * One fetched ad: its id and the parsed ad it stands for.
 */
public class AdInfo {
    private String adId;
    private AdModel adModel;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }
}
