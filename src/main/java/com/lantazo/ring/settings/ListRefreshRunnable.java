/*
 * Runnable that asks the owning ProfileSettingsFragment to refresh its work list.
 */
package com.lantazo.ring.settings;

class ListRefreshRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    ListRefreshRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        owner.refreshWorkList();
    }
}
