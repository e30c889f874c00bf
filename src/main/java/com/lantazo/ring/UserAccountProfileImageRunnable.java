/*
 * Applies a profile-image change from the server JSON to the activity's profile, stores it through
 * UserHelper, then reloads the image view with Glide.
 */
package com.lantazo.ring;

import org.json.JSONObject;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;

class UserAccountProfileImageRunnable implements Runnable {
    final UserAccountActivity activity;
    final JSONObject profileJson;

    UserAccountProfileImageRunnable(UserAccountActivity activity, JSONObject profileJson) {
        this.activity = activity;
        this.profileJson = profileJson;
    }

    @Override
    public void run() {
        if (activity.userProfile != null) {
            // A missing URL key yields "" and clears the image; a missing "imgId" leaves the old
            // ID in place through the default.
            activity.userProfile.setProfileImage(profileJson.optString(RequestKeys.imageUrlAlt));
            activity.userProfile.setProfileImageID(profileJson.optString("imgId", activity.userProfile.getProfileImageID()));

            // Type 1 goes to the user's profile image; any other type updates the page profile
            // image.
            if(activity.userProfile.getProfileType() == 1) {
                UserHelper.updateUserProfileImage(activity.userProfile.getProfileImage(), activity.userProfile.getProfileImageID());
            } else {
                UserHelper.updatePageProfileImage(activity.userProfile.getProfileImage(), activity.userProfile.getProfileImageID());
            }

            // The loader also receives the full name, the first profile colour and the update
            // time; profileColors comes from this package's CommonUtils.
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()),
                    activity.profileImageView,
                    activity.userProfile.getProfileImage(),
                    activity.userProfile.getFullName(),
                    CommonUtils.profileColors[0],
                    activity.userProfile.getUpdateTime());
        }
    }
}
