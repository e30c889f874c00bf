/*
 * Runnable that hides the fragment's make-default card, then notifies data listeners of event 6036
 * with the profile's user ID. The profile must be non-null.
 */
package com.lantazo.ring.settings;

import android.view.View;

import com.lantazo.events.DataPacketQueueProcessor;

class ProfilePictureHideRunnable implements Runnable {
    final ProfileSettingsFragment owner;

    ProfilePictureHideRunnable(ProfileSettingsFragment profileSettingsFragment) {
        owner = profileSettingsFragment;
    }

    @Override
    public void run() {
        owner.makeDefaultCard.setVisibility(View.GONE);
        DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(6036, owner.profile.getUserID());
    }
}
