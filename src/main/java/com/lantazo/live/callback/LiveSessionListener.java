/*
 * Callback interface that a live streaming screen uses to ask its host to begin with extra JSON
 * parameters, switch account, camera or audio/video mode, start a live call, stop viewing, share,
 * or go back.
 */
package com.lantazo.live.callback;

import com.lantazo.profile.UserProfile;

import org.json.JSONObject;

public interface LiveSessionListener {

    public abstract void begin(JSONObject extraParams);

    public abstract void switchAccount(UserProfile userProfile);

    void startLive();

    public abstract void facebookShare(boolean isShare);

    void switchCamera();

    void switchAudioVideo(boolean isAudio);

    void startLiveCall(long utId, String callSunamPickupInfo, String name, int callType, int mediaType);

    public abstract void stopLiveView(long ringId);

    public abstract void shareSocialMedia(int sharingTo);

    void onBackPress();

    void subscribeSuccessfully();
}
