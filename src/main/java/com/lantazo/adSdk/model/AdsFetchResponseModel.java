/*
 * Carries the result of an ads fetch: a list of AdInfo entries, an integer reason code and a
 * message, set and read through plain accessors, with the code defaulting to 0 and the others to
 * null.
 */
package com.lantazo.adSdk.model;

import java.util.List;

public class AdsFetchResponseModel {


    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public void setAdInfos(List<AdInfo> adInfos) {
        this.adInfos = adInfos;
    }

    private List<AdInfo> adInfos;

    public int getmReasonCode() {
        return mReasonCode;
    }

    public void setmReasonCode(int mReasonCode) {
        this.mReasonCode = mReasonCode;
    }

    private int mReasonCode;
    private String mMessage;


    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

}
