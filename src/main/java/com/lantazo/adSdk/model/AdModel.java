/*
 * Holds the data for one ad: tracking URLs grouped by event type, impression and error URL lists,
 * media files, an orientation and several string values such as the click-through URL and
 * duration. Callers fill it through setters and read it back through getters. Each setter stores
 * the given reference as is, so later changes to a passed list show through the model. Most
 * getters write a debug log line under a shared tag before returning, but getOrientation does not.
 * Unset fields read as null, and orientation reads as 0.
 */
package com.lantazo.adSdk.model;

import com.lantazo.log.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements Serializable, so every object held in its fields must itself be serializable when the
 * model is written, or serialization fails at runtime.
 */
public class AdModel implements Serializable {

    /**
     * Maps each tracking event type to its list of URLs; it stays null until setTrackings is
     * called.
     */
    private HashMap<TRACKING_EVENTS_TYPE, List<String> > trackings;
    private List<String> impressionList;
    private List<String> errorList;
    private int orientation;
    private String callBackUrl = null;
    private String clickThroughUrl = null;
    private String campaignId = null;
    private String durationString = null;
    private String adIdString = null;

    private ArrayList<MediaFile> mediaFiles;

    /**
     * Static, so it is not part of the serialized state of any instance.
     */
    private static String TAG = "VASTModel";

    public void setTrackings(HashMap<TRACKING_EVENTS_TYPE, List<String>> trackings) {
        this.trackings = trackings;
    }

    public void setImpressions(List<String> impressions) {
        this.impressionList = impressions;
    }

    public void setMediaFiles(ArrayList<MediaFile> mediaFiles) {
        this.mediaFiles = mediaFiles;
    }

    public void setErrorList(List<String> errorList) {
        this.errorList = errorList;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setDuration(String durationString) {
        this.durationString = durationString;
    }

    public void setAdId(String adId) {
        this.adIdString = adId;
    }

    public HashMap<TRACKING_EVENTS_TYPE, List<String>> getTrackingUrls() {
        DebugLog.debugLog(TAG,"getTrackingUrls");
        return trackings;
    }

    public List<String> getImpressions() {
        DebugLog.debugLog(TAG,"getImpressions");
        return impressionList;
    }

    public List<String> getErrorUrl() {
        DebugLog.debugLog(TAG,"getErrorUrl");
        return errorList;
    }

    public String getCallBackUrl() {
        DebugLog.debugLog(TAG,"getCallBackUrl");
        return callBackUrl;
    }

    public String getClickThroughUrl() {
        DebugLog.debugLog(TAG,"getClickThroughUrl");
        return clickThroughUrl;
    }

    public String getCampaignId() {
        DebugLog.debugLog(TAG,"getCampaignId");
        return campaignId;
    }

    public String getDuration() {
        DebugLog.debugLog(TAG,"getDuration");
        return durationString;
    }

    public String  getAdId() {
        DebugLog.debugLog(TAG,"getAdId");
        return adIdString;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
