/*
 * Applies a cover-image change from the server JSON to the activity's profile, saves it through
 * UserHelper, and redraws the cover view.
 */
package com.lantazo.ring;

import org.json.JSONObject;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.utils.RequestKeys;

class UserAccountCoverImageRunnable implements Runnable {
    final UserAccountActivity activity;
    final JSONObject profileJson;

    UserAccountCoverImageRunnable(UserAccountActivity activity, JSONObject profileJson) {
        this.activity = activity;
        this.profileJson = profileJson;
    }

    @Override
    public void run() {
        // With no profile loaded, nothing is changed.
        if (activity.userProfile != null) {
            // optString returns "" for a missing key, so a response without the URL clears the
            // cover image, while a missing "imgId" keeps the old ID through the default.
            activity.userProfile.setCoverImage(profileJson.optString(RequestKeys.imageUrlAlt));
            activity.userProfile.setCoverImageID(profileJson.optString("imgId", activity.userProfile.getCoverImageID()));

            // Profile type 1 is saved as the user's own cover; every other type is saved as a page
            // cover.
            if (activity.userProfile.getProfileType() == 1) {
                UserHelper.updateUserCoverImage(activity.userProfile.getCoverImage(), activity.userProfile.getCoverImageID());
            } else {
                UserHelper.updatePageCoverImage(activity.userProfile.getCoverImage(), activity.userProfile.getCoverImageID());
            }
            ProfileImageUtils.setCoverImageFromPrrofile(App.getContext(),
                    activity.coverImageView,
                    activity.userProfile, false, activity.userProfile.getUpdateTime());
        }
    }
}
