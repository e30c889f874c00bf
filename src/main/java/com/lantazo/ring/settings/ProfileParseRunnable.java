/*
 * Applies a profile JSON response to the settings fragment. It refreshes professions and parses
 * the JSON into the fragment's profile. It then copies the image and update-time fields from the
 * current profile, refreshes basic info, and finally updates the profile images.
 */
package com.lantazo.ring.settings;

import org.json.JSONObject;

import com.lantazo.log.DebugLog;
import com.lantazo.log.ProfileAlbumParser;
import com.lantazo.profile.UserProfile;

class ProfileParseRunnable implements Runnable {
    final ProfileSettingsFragment settings;
    final JSONObject json;

    ProfileParseRunnable(ProfileSettingsFragment settings, JSONObject json) {
        this.settings = settings;
        this.json = json;
    }

    @Override
    public void run() {
        settings.updateProfession(settings.professions);
        // A parse failure is only logged and skips the copy and the basic-info refresh, but the
        // image update at the end still runs.
        try {
            ProfileAlbumParser.parseMyProfile(settings.hostActivity, json, settings.profile);
            UserProfile userProfile = settings.getCurrentProfile();
            settings.profile.setProfileImage(userProfile.getProfileImage());
            settings.profile.setUpdateTime(userProfile.getUpdateTime());
            settings.profile.setProfileImageID(userProfile.getProfileImageID());
            settings.refreshBasicInfo();
        } catch (Exception e) {
            DebugLog.printStackTrace(settings.logTag, e);
        }
        settings.updateProfileImages(0, settings.profile);
    }
}
