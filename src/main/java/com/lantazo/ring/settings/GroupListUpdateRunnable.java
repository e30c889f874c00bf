/*
 * Runnable that refreshes a ProfileSettingsFragment's skills. It shows an empty list when
 * skillItems holds at most one entry, and requests the list when it is null or larger.
 */
package com.lantazo.ring.settings;

import com.lantazo.model.ViewProfileDto;

import java.util.ArrayList;

class GroupListUpdateRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    GroupListUpdateRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        if (owner.skillItems != null && owner.skillItems.size() <= 1) {
            owner.showSkills(new ArrayList<ViewProfileDto>());
        } else {
            owner.requestSkillList();
        }
    }
}
