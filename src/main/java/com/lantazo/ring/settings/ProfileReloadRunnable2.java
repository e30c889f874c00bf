/*
 * Runnable that asks the owning ProfileSettingsFragment to request its education list again.
 */
package com.lantazo.ring.settings;

class ProfileReloadRunnable2 implements Runnable {
    final ProfileSettingsFragment owner;

    ProfileReloadRunnable2(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        owner.requestEducationList();
    }
}
