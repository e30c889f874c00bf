/*
 * Runnable whose run does nothing. It only holds a reference to the fragment.
 */
package com.lantazo.ring.settings;

class NoOpRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    NoOpRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
    }
}
