/*
 * Sets the mute-all-incoming-call switch to the opposite of the given flag, then sends a request
 * for the user's profile settings through PacketRequests.
 */
package com.lantazo.ring.settings;

import com.lantazo.app.manager.PacketRequests;

/**
 * Refreshes the switch with a setting's negation + profile request.
 */
class InvertedToggleRunnable implements Runnable {

    final GeneralSettingsFragment fragment;
    final boolean enabled;

    InvertedToggleRunnable(GeneralSettingsFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        fragment.switchMuteAllIncomingCall.setChecked(!enabled);
        PacketRequests.sendMyProfileSettingsRequest();
    }
}
