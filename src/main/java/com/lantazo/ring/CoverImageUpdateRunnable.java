/*
 * Applies a cover-image change reply on the UI thread. It copies the new URL and image ID into the
 * fragment's shared userProfile, saves them through UserHelper to the user or page record
 * depending on profile type, and then redraws the fragment's cover view from that profile. Nothing
 * happens while the fragment has no profile loaded.
 */
package com.lantazo.ring;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class CoverImageUpdateRunnable implements Runnable {

    private final ProfileTabFragment fragment;
    private final JSONObject coverObject;

    CoverImageUpdateRunnable(ProfileTabFragment fragment, JSONObject coverObject) {
        this.fragment = fragment;
        this.coverObject = coverObject;
    }

    @Override
    public void run() {
        if (fragment.userProfile != null) {
            // A reply without the URL key stores an empty string.
            fragment.userProfile.setCoverImage(coverObject.optString(RequestKeys.imageUrlAlt));
            // A reply without "imgId" keeps the current ID instead of blanking it.
            fragment.userProfile.setCoverImageID(coverObject.optString("imgId", fragment.userProfile.getCoverImageID()));
            // Type 1 is saved as the user's own cover; every other type is saved as a page cover.
            if (fragment.userProfile.getProfileType() == 1) {
                UserHelper.updateUserCoverImage(fragment.userProfile.getCoverImage(), fragment.userProfile.getCoverImageID());
            } else {
                UserHelper.updatePageCoverImage(fragment.userProfile.getCoverImage(), fragment.userProfile.getCoverImageID());
            }
            ProfileImageUtils.setCoverImageFromPrrofile(App.getContext(), fragment.coverImageView, fragment.userProfile, false, fragment.userProfile.getUpdateTime());
        }
    }
}
