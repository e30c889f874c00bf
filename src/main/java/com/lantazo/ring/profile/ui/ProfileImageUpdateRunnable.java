/*
 * Refreshes the profile picture in three views on the about screen (portrait, landscape and the
 * toolbar image), but only when the shown profile is the signed-in user's own. The profile is
 * reloaded from UserHelper first, then each view gets either colored initials or the remote image.
 */
package com.lantazo.ring.profile.ui;

import com.bumptech.glide.Glide;
import com.lantazo.profile.Profile;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.widgets.ProfileImageView;

class ProfileImageUpdateRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    ProfileImageUpdateRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing happens for a null profile or someone else's profile.
        if (this.activity.profile != null && UserHelper.isMySelf(this.activity.profile.getUserID())) {
            // Replaces the screen's profile with the copy from UserHelper, so the checks below use
            // that data.
            this.activity.profile = UserHelper.getUserProfile();
            // An empty image path means no picture: each view shows the name's initials on a color
            // derived from the user ID and the getRingID_valueOf value.
            if (this.activity.profile.getProfileImage().equalsIgnoreCase("")) {
                this.activity.profileImageView.setColorWithName(ProfileImageUtils.getFirstChOfAllFullName(this.activity.profile.getFullName()), Profile.getProperProfileColor(this.activity.profile.getUserID(), this.activity.profile.getRingID_valueOf()));
                this.activity.landscapeProfileImageView.setColorWithName(ProfileImageUtils.getFirstChOfAllFullName(this.activity.profile.getFullName()), Profile.getProperProfileColor(this.activity.profile.getUserID(), this.activity.profile.getRingID_valueOf()));
                ((ProfileImageView) this.activity.findViewById(R.id.toolbarProImg)).setColorWithName(ProfileImageUtils.getFirstChOfAllFullName(this.activity.profile.getFullName()), Profile.getProperProfileColor(this.activity.profile.getUserID(), this.activity.profile.getRingID_valueOf()));
            } else {
                // Each of the three views gets its own Glide request, decoded as a bitmap at 600
                // by 600 pixels with the placeholder shown while loading.
                String image = this.activity.profile.getProfileImage();
                Glide.with(this.activity.activity).load(image).asBitmap().placeholder(R.drawable.profile_image_placeholder).override(600, 600).into(this.activity.profileImageView.getImageView());
                Glide.with(this.activity.activity).load(image).asBitmap().placeholder(R.drawable.profile_image_placeholder).override(600, 600).into(this.activity.landscapeProfileImageView.getImageView());
                Glide.with(this.activity.activity).load(image).asBitmap().placeholder(R.drawable.profile_image_placeholder).override(600, 600).into(((ProfileImageView) this.activity.findViewById(R.id.toolbarProImg)).getImageView());
            }
        }
    }
}
