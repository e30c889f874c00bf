/*
 * Applies a name update from a received JSON payload and then requests the profile again, only for
 * the user's own profile.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.message.HeaderAttributes;
import com.lantazo.app.manager.PacketRequests;

import org.json.JSONObject;

class ProfileRequestRunnable implements Runnable {
    final JSONObject object;
    final HeaderAttributes callback;
    final NewProfileAboutActivity activity;

    ProfileRequestRunnable(NewProfileAboutActivity activity, JSONObject object, HeaderAttributes callback) {
        this.activity = activity;
        this.object = object;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Skips everything for a null profile or another user's profile, so isOtherProfile is
        // always false in the request below.
        if (this.activity.profile != null && !this.activity.isOtherProfile) {
            this.activity.applyNameUpdate(this.object, this.callback);
            // viewerProfile must be non-null here, or this call throws.
            PacketRequests.sendProfileRequest(this.activity.profile.getUserID(), this.activity.isOtherProfile, this.activity.viewerProfile.getProfileType(), this.activity.viewerProfile.getUserID());
        }
    }
}
