/*
 * Runnable that asks the profile settings fragment to refresh its work list when run.
 */
package com.lantazo.ring.settings;

class HideRunnable implements Runnable {
    final ProfileSettingsFragment settings;

    HideRunnable(ProfileSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.refreshWorkList();
    }
}
