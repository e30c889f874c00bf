/*
 * Hands the list captured at construction to the profile settings fragment's showSkills when run.
 */
package com.lantazo.ring.settings;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable {
    final ProfileSettingsFragment settings;
    final ArrayList list;

    UpdateListRunnable(ProfileSettingsFragment settings, ArrayList list) {
        this.settings = settings;
        this.list = list;
    }

    @Override
    public void run() {
        settings.showSkills(list);
    }
}
