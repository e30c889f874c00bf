/*
 * Handles a failed subscription. It toasts the response's "mg" text or the subscribe_failed
 * string, removes the pending subscriptionTimeoutTask from the fragment's handler, and restores
 * the subscribe button.
 */
package com.lantazo.live.dialogs;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;

import org.json.JSONObject;

class SubscribeFailRunnable implements Runnable {
    final JSONObject response;
    final LiveUserShortDetailsFragment fragment;

    SubscribeFailRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment, JSONObject response) {
        this.fragment = liveUserShortDetailsFragment;
        this.response = response;
    }

    @Override
    public void run() {
        ToastUtils.show(this.fragment.activity, this.response.optString("mg", this.fragment.activity.getResources().getString(R.string.subscribe_failed)));
        this.fragment.handler.removeCallbacks(this.fragment.subscriptionTimeoutTask);
        this.fragment.resetSubscriptionButton();
    }
}
