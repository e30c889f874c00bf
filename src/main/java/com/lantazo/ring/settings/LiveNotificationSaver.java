/*
 * Stores the given flag as the live notification preference, shows the same value on the
 * fragment's switch, and then sends a request for the user's profile settings through
 * PacketRequests.
 */
package com.lantazo.ring.settings;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.log.LiveSharedPrefs;

/**
 * Saves the live notification preference then syncs the switch + profile request.
 */
class LiveNotificationSaver implements Runnable {

    final GeneralSettingsFragment fragment;
    final boolean enabled;

    LiveNotificationSaver(GeneralSettingsFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        LiveSharedPrefs.putBoolean("pref_live_notification", enabled);
        fragment.switchLiveNotification.setChecked(enabled);
        PacketRequests.sendMyProfileSettingsRequest();
    }
}
