/*
 * Hands the list captured at construction to the profile settings fragment's showEducations when
 * run.
 */
package com.lantazo.ring.settings;

import java.util.ArrayList;

class SetListRunnable implements Runnable {
    final ProfileSettingsFragment settings;
    final ArrayList list;

    SetListRunnable(ProfileSettingsFragment settings, ArrayList list) {
        this.settings = settings;
        this.list = list;
    }

    @Override
    public void run() {
        settings.showEducations(list);
    }
}
