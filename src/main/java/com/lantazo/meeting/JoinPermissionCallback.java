/*
 * Handles the OkHttp reply to the room permission check that
 * MeetingRoomActivity.verifyRoomPermission starts. A network failure, a non-success status or a
 * body that fails to parse finishes the activity toward home. A parsed body goes to a
 * JoinResultRunnable on the UI thread, together with its isAbleToJoin flag.
 */
package com.lantazo.meeting;

import android.text.TextUtils;

import com.lantazo.log.DebugLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class JoinPermissionCallback implements Callback {
    final MeetingRoomActivity activity;
    final String roomName;
    JoinPermissionCallback(MeetingRoomActivity meetingRoomActivity, String roomName) {
        this.activity=meetingRoomActivity;
        this.roomName=roomName;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        activity.finishToHome();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response == null || !response.isSuccessful()) {
            // Closing the unsuccessful response releases its connection before the activity
            // finishes.
            if (response != null) response.close();
            activity.finishToHome();
        } else {
            // The body is read in full once, and an empty body falls through with no action.
            String responseData = response.body().string();
            DebugLog.debugLog(activity.TAG, responseData);

            if (!TextUtils.isEmpty(responseData)) {
                try {
                    JSONObject obj = new JSONObject(responseData);
                    boolean isAbleToJoin = obj.optBoolean("isAbleToJoin");

                    // OkHttp runs this callback off the UI thread, so the join or the dialog is
                    // posted to it.
                    activity.runOnUiThread(new JoinResultRunnable(this, isAbleToJoin,obj));
                } catch (Exception e) {
                    DebugLog.printStackTrace(activity.TAG, e);
                    activity.finishToHome();
                }
            }
        }
    }
}
