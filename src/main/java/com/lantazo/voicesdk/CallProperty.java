package com.lantazo.voicesdk;

/**
 * Process-wide call state of the voice SDK. VoiceChat creates it before the native side starts,
 * and the native side keeps these fields current (by field name): the user the SDK was started
 * for, whether a one-to-one call is engaged or connected, the live streaming session id and the
 * split status of a live call's video. Java code only reads them.
 */
public class CallProperty {

    private static CallProperty instance;

    /**
     * User table id the SDK is currently initialised for; 0 before any initialisation.
     */
    private long currentUserId = 0;
    /**
     * True from the moment a call is placed or received until it ends.
     */
    private boolean callEngaged = false;
    /**
     * True while a call is connected.
     */
    private boolean connected = false;
    /**
     * Session id of the current live stream, passed with the media sent to and played from it.
     */
    private long sessionIdForLiveStreaming = 0;
    /**
     * 1 when the live call's video is shown split side by side, 0 otherwise.
     */
    private int liveCallVideoSplitStatus = 0;

    private CallProperty() {
    }

    public static synchronized CallProperty getInstance() {
        if (instance == null) {
            instance = new CallProperty();
        }
        return instance;
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    public boolean isCallEngaged() {
        return callEngaged;
    }

    public boolean isConnected() {
        return connected;
    }

    public long getSessionIdForLiveStreaming() {
        return sessionIdForLiveStreaming;
    }

    public int getLiveCallVideoSplitStatus() {
        return liveCallVideoSplitStatus;
    }
}
