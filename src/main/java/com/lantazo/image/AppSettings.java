/*
 * Holds the preference keys for video, camera, call and chat settings, and reads or writes a few
 * of them through LiveSharedPrefs, each method a static one-line wrapper with its own default.
 */
package com.lantazo.image;

import com.lantazo.log.LiveSharedPrefs;

public class AppSettings {

    public static String resolutionCodeKey = "resolution_code";
    public static String cameraRestartKey = "needrestart_camera";
    public static String videoCapabilitiesCalledKey = "video_capabilities_called";
    public static String timerStatusChatKey = "timerstatuschat";
    public static String chatTimeoutKey = "chattimeout";
    public static String incomingCallScreenOpenKey = "incoming_call_screen_open";
    public static String maxWidthKey = "max_w";
    public static String maxHeightKey = "max_h";
    public static String minWidthKey = "min_w";
    public static String minHeightKey = "min_h";

    /**
     * Returns the stored message_pop_up flag, or true when nothing is stored under that key.
     */
    public static boolean isNewMsgPopupByUId() {
        return LiveSharedPrefs.getBoolean("message_pop_up", LiveSharedPrefs.getBoolean("message_pop_up", true));
    }

    public static int getResolutionCode() {
        // Falls back to 207 when no resolution code has been stored.
        return LiveSharedPrefs.getInt(resolutionCodeKey, 207);
    }

    public static boolean isVideoCapablitiesCalled() {
        return LiveSharedPrefs.getBoolean(videoCapabilitiesCalledKey, false);
    }

    /**
     * Writes each bound under its own key, so a reader needs all four keys to rebuild the range.
     */
    public static void setVideoResulution(int max_w, int max_h, int min_w, int min_h) {
        LiveSharedPrefs.putInt(maxWidthKey, max_w);
        LiveSharedPrefs.putInt(maxHeightKey, max_h);
        LiveSharedPrefs.putInt(minWidthKey, min_w);
        LiveSharedPrefs.putInt(minHeightKey, min_h);

    }
}
