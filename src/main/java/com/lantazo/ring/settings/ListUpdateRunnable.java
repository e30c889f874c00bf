/*
 * Runnable that refreshes a ProfileSettingsFragment's works. It shows an empty list when workItems
 * holds at most one entry, and refreshes the list when it is null or larger.
 */
package com.lantazo.ring.settings;

import com.lantazo.model.ViewProfileDto;

import java.util.ArrayList;

class ListUpdateRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    ListUpdateRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        if (owner.workItems != null && owner.workItems.size() <= 1) {
            owner.showWorks(new ArrayList<ViewProfileDto>());
        } else {
            owner.refreshWorkList();
        }
    }
}
