/*
 * Parses a chat setting JSON for the watched stream and, when its type is 1, turns chat on or off
 * in LiveStreamingHelper.
 */
package com.lantazo.live.fragment;

import android.text.TextUtils;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;

import org.json.JSONObject;

class ChatEnableUpdate implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;
    final String json;

    ChatEnableUpdate(LiveViewerFragment fragment, long utId, String json) {
        this.fragment = fragment;
        this.utId = utId;
        this.json = json;
    }

    @Override
    public void run() {
        if (LiveStreamingHelper.getInstance().getUtId() == utId) {
            try {
                // Null or empty JSON is skipped; a malformed string throws inside the try and is
                // only logged.
                if (!TextUtils.isEmpty(json)) {
                    JSONObject object = new JSONObject(json);
                    // optInt returns 0 for a missing key, so a payload with type 1 but no isOn
                    // disables chat.
                    int type = object.optInt("type");
                    int isOn = object.optInt("isOn");
                    if (type == 1) {
                        LiveStreamingHelper.getInstance().setChatEnable(isOn == 1);
                    }
                }
            } catch (Exception e) {
                DebugLog.printStackTrace("LiveViewerFragment", e);
            }
        }
    }
}
