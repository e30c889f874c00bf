/*
 * Runnable that refreshes a ProfileSettingsFragment's education section. It shows an empty list
 * when educationItems holds at most one entry, and requests the list again when it is null or
 * larger.
 */
package com.lantazo.ring.settings;

import com.lantazo.model.ViewProfileDto;

import java.util.ArrayList;

class ContactListUpdateRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    ContactListUpdateRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        if (owner.educationItems != null && owner.educationItems.size() <= 1) {
            owner.showEducations(new ArrayList<ViewProfileDto>());
        } else {
            owner.requestEducationList();
        }
    }
}
