/*
 * Hands the list captured at construction to the profile settings fragment's showWorks when run.
 */
package com.lantazo.ring.settings;

import java.util.ArrayList;

class ProcessListRunnable implements Runnable {
    final ProfileSettingsFragment settings;
    final ArrayList list;

    ProcessListRunnable(ProfileSettingsFragment settings, ArrayList list) {
        this.settings = settings;
        this.list = list;
    }

    @Override
    public void run() {
        settings.showWorks(list);
    }
}
