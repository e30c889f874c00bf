/*
 * When the fragment already holds a profile, replaces it with the current profile and updates the
 * profile images, passing 3; with no profile, it does nothing.
 */
package com.lantazo.ring.settings;

class RefreshProfileRunnable implements Runnable {
    final ProfileSettingsFragment settings;

    RefreshProfileRunnable(ProfileSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        if (settings.profile != null) {
            settings.profile = settings.getCurrentProfile();
            settings.updateProfileImages(3, settings.profile);
        }
    }
}
