/*
 * Handles an action-204 reply on the UI thread by calling the fragment's handleFollowingCount,
 * which changes views. A JSONException from a missing success or details field is only logged
 * under the fragment's TAG.
 */
package com.lantazo.ring;

import com.lantazo.log.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileResponseRunnable implements Runnable {

    private final ProfileTabFragment fragment;
    private final JSONObject responseObject;

    ProfileResponseRunnable(ProfileTabFragment fragment, JSONObject responseObject) {
        this.fragment = fragment;
        this.responseObject = responseObject;
    }

    @Override
    public void run() {
        try {
            fragment.handleFollowingCount(responseObject);
        } catch (JSONException e) {
            DebugLog.printStackTrace(fragment.TAG, e);
        }
    }
}
