/*
 * Serializable model of one suggested app, built from a JSON object by the static parse method.
 * Ordering and equality are narrowed for the adapter's use. compareTo puts higher weight first,
 * and equals treats two instances with the same id as the same app, whatever their other fields.
 */
package com.lantazo.earn.downloadapp.b;

import androidx.annotation.NonNull;

import com.lantazo.utils.RequestKeys;

import java.io.Serializable;

import org.json.JSONObject;

public class SuggestedApp implements Serializable, Comparable<SuggestedApp> {
    private String appLink;
    private String appName;
    private String rewardCurrency;
    private String appImage = "";
    private int id;
    private int weight;
    private double rewardAmount;


    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardCurrency() {
        return rewardCurrency;
    }

    public void setRewardCurrency(String rewardCurrency) {
        this.rewardCurrency = rewardCurrency;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }

    /**
     * Uses comparisons rather than subtraction, so extreme weights cannot overflow. For example,
     * this weight 7 against other weight 3 gives -1, so this app sorts first.
     */
    @Override
    public int compareTo(@NonNull SuggestedApp o) {
        return o.getWeight() < this.getWeight() ? -1 : o.getWeight() > this.getWeight() ? 1 : 0;
    }

    /**
     * Returns true for the same instance (Object.equals), otherwise only when the other object is
     * a SuggestedApp with a matching id.
     */
    @Override
    public boolean equals(Object other) {
        if (super.equals(other)) return true;

        if (other instanceof SuggestedApp) {
            return ((SuggestedApp) other).getId() == this.getId();
        }
        return false;
    }


    /**
     * Missing keys fall back to the org.json opt defaults: 0 for ints, "" for strings and NaN for
     * the reward amount. If obj is null, the first call throws, the exception is swallowed, and an
     * app with field defaults is returned.
     */
    public static SuggestedApp parseAgentOrderDTO(JSONObject obj) {
        SuggestedApp app = new SuggestedApp();

        try {
            app.setId(obj.optInt(RequestKeys.noteId));
            app.setAppLink(obj.optString("apLnk"));
            app.setAppName(obj.optString("apNm"));
            app.setAppImage(obj.optString("apImg"));
            app.setRewardAmount(obj.optDouble("rwrdAmnt"));
            app.setRewardCurrency(obj.optString("rwrdDesc"));
            app.setWeight(obj.optInt("wght"));
        } catch (Exception ignored) {
        }
        return app;
    }
}
