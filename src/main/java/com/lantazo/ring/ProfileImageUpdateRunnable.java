/*
 * Applies a profile-image change reply on the UI thread. It stores the reply's image URL and ID in
 * the fragment's shared userProfile and persists them through UserHelper as either the user's or a
 * page's profile image. It then reloads the fragment's avatar with Glide, using the profile's
 * name, the first profile colour and the update time. Nothing happens while no profile is loaded.
 */
package com.lantazo.ring;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class ProfileImageUpdateRunnable implements Runnable {

    private final ProfileTabFragment fragment;
    private final JSONObject imageObject;

    ProfileImageUpdateRunnable(ProfileTabFragment fragment, JSONObject imageObject) {
        this.fragment = fragment;
        this.imageObject = imageObject;
    }

    @Override
    public void run() {
        if (fragment.userProfile != null) {
            fragment.userProfile.setProfileImage(imageObject.optString(RequestKeys.imageUrlAlt));
            // A missing "imgId" keeps the existing ID, while a missing URL key becomes an empty
            // string on the line above.
            fragment.userProfile.setProfileImageID(imageObject.optString("imgId", fragment.userProfile.getProfileImageID()));
            // Type 1 updates the user's stored image and any other type updates the page's, which
            // mirrors the cover update.
            if (fragment.userProfile.getProfileType() == 1) {
                UserHelper.updateUserProfileImage(fragment.userProfile.getProfileImage(), fragment.userProfile.getProfileImageID());
            } else {
                UserHelper.updatePageProfileImage(fragment.userProfile.getProfileImage(), fragment.userProfile.getProfileImageID());
            }
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), fragment.profileImageView, fragment.userProfile.getProfileImage(),
                    fragment.userProfile.getFullName(), CommonUtils.profileColors[0], fragment.userProfile.getUpdateTime());
        }
    }
}
