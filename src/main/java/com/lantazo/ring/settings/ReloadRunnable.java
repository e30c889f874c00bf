/*
 * Runnable that asks the profile settings fragment to request its skill list again.
 */
package com.lantazo.ring.settings;

class ReloadRunnable implements Runnable {
    final ProfileSettingsFragment settings;

    ReloadRunnable(ProfileSettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.requestSkillList();
    }
}
