/*
 * Runnable that reloads the current profile and redraws its images in mode 2, but only when a
 * profile is already set. It then notifies SettingsParentActivity when workId is positive and the
 * host is that activity.
 */
package com.lantazo.ring.settings;

class ProfilePictureRefreshRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    ProfilePictureRefreshRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        if (owner.profile != null) {
            owner.profile = owner.getCurrentProfile();
            owner.updateProfileImages(2, owner.profile);
        }
        if (owner.workId > 0 && owner.hostActivity instanceof SettingsParentActivity) {
            ((SettingsParentActivity) owner.hostActivity).profilePictureUpdated();
        }
    }
}
