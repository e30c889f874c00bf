/*
 * Shows the server's failure message, cancels the pending subscription timeout and restores the
 * subscribe button.
 */
package com.lantazo.live.utils;

import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;

import org.json.JSONObject;

/**
 * Handles a failed subscription response.
 */
class SubscriptionFailureTask implements Runnable {

    final LiveUserDetailsDialog view;
    final JSONObject response;

    SubscriptionFailureTask(LiveUserDetailsDialog view, JSONObject response) {
        this.view = view;
        this.response = response;
    }

    @Override
    public void run() {
        // Uses the response's "mg" field, falling back to the localized failure text when the key
        // is absent.
        String message = response.optString("mg",
                view.activity.getResources().getString(R.string.subscribe_failed));
        ToastUtils.show(view.activity, message);
        // Removing the timeout means it cannot act after the failure has already been handled.
        view.timeoutHandler.removeCallbacks(view.subscriptionTimeout);
        view.resetSubscribeButton();
    }
}
