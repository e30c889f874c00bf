package com.lantazo.ring.settings;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.message.HeaderAttributes;

import org.json.JSONObject;

class ProfileFetchRunnable implements Runnable {
    final ProfileSettingsFragment owner;
    final JSONObject json;
    final HeaderAttributes packet;

    ProfileFetchRunnable(ProfileSettingsFragment profileSettingsFragment, JSONObject json, HeaderAttributes packet) {
        owner = profileSettingsFragment;
        this.json = json;
        this.packet = packet;
    }

    @Override
    public void run() {
        // Skipped when profile is null. applyProfileUpdate runs on the json and packet before the profile
        // request goes out. ownerProfile must be non-null.
        if (owner.profile != null) {
            owner.applyProfileUpdate(json, packet);
            PacketRequests.sendProfileRequest(owner.profile.getUserID(), owner.isReadOnly, owner.ownerProfile.getProfileType(), owner.roleId);
        }
    }
}
