/*
 * Runnable that asks the owning ProfileSettingsFragment to request its skill list again.
 */
package com.lantazo.ring.settings;

class GroupListRefreshRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    GroupListRefreshRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        owner.requestSkillList();
    }
}
