/*
 * Static helpers for the meeting screens. They check camera and microphone permissions, pull a
 * room name out of a meeting link, convert dp to pixels, and parse a room-list JSON response into
 * MeetingRoom objects. Each helper falls back to a default instead of throwing: permission checks
 * return false, URL parsing returns "", and list parsing returns an empty or partial list.
 */
package com.lantazo.meeting.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lantazo.log.DebugLog;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.ring.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingUtils {

    public static final String TAG = "MeetingUtils";
    /**
     * At SDK level 15 or below the method returns true without asking. A RuntimeException from the
     * check is treated as not granted.
     */
    public static boolean check_CAMERA_Permission(Activity activity) {
        if (Build.VERSION.SDK_INT <= 15)
            return true;
        boolean result = true;
        try {
            int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED)
                result = false;
        } catch (RuntimeException e) {
            result = false;
        }
        return result;
    }

    /**
     * Works the same way as the camera check, but for RECORD_AUDIO.
     */
    public static boolean check_RECORD_AUDIO_Permission(Activity activity) {
        if (Build.VERSION.SDK_INT <= 15)
            return true;
        boolean result = true;
        try {
            int audioPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
            if (audioPermission != PackageManager.PERMISSION_GRANTED)
                result = false;
        } catch (RuntimeException e) {
            result = false;
        }
        return result;
    }
    /**
     * Only the three listed prefixes are recognised; any other input returns "". A null URL throws
     * inside the try and also yields "". replace removes every occurrence of the prefix, and
     * replaceAll then strips all slashes, so "<prefix>/team1/" gives "team1" and "<prefix>/a/b"
     * gives "ab".
     */
    public static String getRoomNameFromUrl(String fullUrl) {
        String roomName = "";
        try {
            DebugLog.debugLog(TAG, "full url is :"+fullUrl);
            if (fullUrl.startsWith("https://rooms.host.example")) {
                roomName = fullUrl.replace("https://rooms.host.example", "");
                roomName = roomName.replaceAll("/", "");
            } else if (fullUrl.startsWith("https://www.rooms.host.example")) {
                roomName = fullUrl.replace("https://www.rooms.host.example", "");
                roomName = roomName.replaceAll("/", "");
            } else if (fullUrl.startsWith("com.lantazo.live://rooms.host.example")) {
                roomName = fullUrl.replace("com.lantazo.live://rooms.host.example", "");
                roomName = roomName.replaceAll("/", "");
            }
        } catch (Exception ignored) {
        }
        return roomName;
    }

    /**
     * Multiplies by screen density and rounds to the nearest pixel; for example, 5 dp at density
     * 2.75 is 13.75, which becomes 14.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * App.getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Expects a top-level object with a "roomlist" array. A null or empty string, malformed JSON,
     * or a missing or empty array gives an empty list. If an element is not an object, the
     * exception stops the loop, but rooms parsed before it stay in the result.
     */
    public static ArrayList<MeetingRoom> parseRoomList(String responseString) {
        ArrayList<MeetingRoom> meetingRoomList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(responseString)) {
                try {
                    JSONObject jObject = new JSONObject(responseString);
                    JSONArray roomArray = jObject.optJSONArray("roomlist");
                    if (roomArray != null && roomArray.length() > 0) {
                        for (int n = 0; n < roomArray.length(); ++n) {
                            if (roomArray.getJSONObject(n) != null) {
                                meetingRoomList.add(MeetingRoom.parseRoomDTO(roomArray.getJSONObject(n)));
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(TAG, e);
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);

        }
        return meetingRoomList;
    }

}
