/*
 * Posted to show a toast after a follow request fails, using the server's "mg" text when present.
 * The fallback string is resolved before optString runs, so fragment.activity must be set even
 * when "mg" exists.
 */
package com.lantazo.live.dialogs;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;
import com.lantazo.ring.App;

import org.json.JSONObject;

class FollowFailedNotifier implements Runnable {
    final JSONObject response;
    final LiveUserShortDetailsFragment fragment;

    FollowFailedNotifier(LiveUserShortDetailsFragment fragment, JSONObject object) {
        this.fragment = fragment;
        this.response = object;
    }

    @Override
    public void run() {
        String message = response.optString("mg", fragment.activity.getResources().getString(R.string.following_failed));
        ToastUtils.show(App.getContext(), message);
    }
}
