/*
 * Parses a live-stream notification from JSON and, when it names a user other than the signed-in
 * one, passes it to LiveUtils together with the JSON's "mg" text.
 */
package com.lantazo.ringme;

import org.json.JSONObject;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.LiveUtils;

class HomeLiveNotificationRunnable implements Runnable {

    final HomeActivity activity;
    final JSONObject notificationJson;

    HomeLiveNotificationRunnable(HomeActivity activity, JSONObject notificationJson) {
        this.activity = activity;
        this.notificationJson = notificationJson;
    }

    @Override
    public void run() {
        LiveStreamingUserDTO liveStreamingUserDTO = LiveStreamParser.parseNotification(notificationJson);
        // Skips user ids of zero or below, and the signed-in user's own id, so nobody is notified
        // about their own stream.
        if (liveStreamingUserDTO.getUtId() > 0 && liveStreamingUserDTO.getUtId() != UserHelper.getUserTableId()) {
            // The fourth argument is always the fixed value 3. The message comes from optString,
            // which does not throw when "mg" is missing.
            LiveUtils.sendLiveNotification(activity,
                    liveStreamingUserDTO,
                    liveStreamingUserDTO != null ? liveStreamingUserDTO.getUtId() : 0L,
                    3,
                    notificationJson.optString("mg"));
        }
    }
}
