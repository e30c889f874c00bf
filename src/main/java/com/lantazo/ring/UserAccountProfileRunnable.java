/*
 * Parses the full profile response into activity.userProfile, saves any page list found under
 * "svc", then refreshes the account screen.
 */
package com.lantazo.ring;

import java.util.ArrayList;

import org.json.JSONObject;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.log.ProfileAlbumParser;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.PageProfileParser;

class UserAccountProfileRunnable implements Runnable {
    final UserAccountActivity activity;
    final JSONObject profileJson;

    UserAccountProfileRunnable(UserAccountActivity activity, JSONObject profileJson) {
        this.activity = activity;
        this.profileJson = profileJson;
    }

    @Override
    public void run() {
        try {
            ProfileAlbumParser.parseMyProfile(activity, profileJson, activity.userProfile);

            // "svc" is optional; when present it must be a JSON object, or getJSONObject throws
            // and the catch skips the UI refresh.
            if(profileJson.has("svc")) {
                ArrayList<UserProfile> pageProfiles = PageProfileParser.getPageProfileListFromJson(profileJson.getJSONObject("svc"));

                // A null page list is not saved.
                if (pageProfiles != null) {
                    UserHelper.savePageList(pageProfiles);
                }
            }

            // Runs only if the steps above succeeded; any exception in them is logged and leaves
            // the screen as it was.
            activity.updateProfileUi();
        } catch (Exception e) {
            DebugLog.printStackTrace("UserAccountActivity", e);
        }
    }
}
