/*
 * Applies a subscription success to the live session. It updates stored coin balances from the
 * payload, shows the message and cancels the timeout. It then notifies the dialog's listener and
 * tears down the subscription view.
 */
package com.lantazo.live.utils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

/**
 * Applies a successful subscription response when it belongs to the current user.
 */
class SubscriptionSuccessTask implements Runnable {

    final LiveUserDetailsDialog view;
    final long tableId;
    final long ownId;
    final JSONObject payload;
    final String message;

    SubscriptionSuccessTask(LiveUserDetailsDialog view, long tableId, long ownId,
                            JSONObject payload, String message) {
        this.view = view;
        this.tableId = tableId;
        this.ownId = ownId;
        this.payload = payload;
        this.message = message;
    }

    @Override
    public void run() {
        // Responses for another user or another session owner are ignored entirely, leaving the
        // timeout, toast and button untouched.
        if (tableId == UserHelper.getUserTableId()
                && ownId == LiveStreamingHelper.getInstance().getOwn_id()) {

            JSONObject info = payload.optJSONObject(RequestKeys.info);
            // Coin fields missing from info default to 0 and still overwrite the stored values;
            // without an info object the stored coins stay as they are.
            if (info != null) {
                long coin = info.optLong(RequestKeys.myCoinAlt, 0);
                long totalCoin = info.optLong(RequestKeys.totalCoin, 0);
                long giftCoin = info.optLong(RequestKeys.giftCoin, 0);
                LiveStreamingHelper.getInstance().setGiftCoin(giftCoin);
                LiveStreamingHelper.getInstance().setViewerCoinCount(totalCoin);
                LiveStreamingHelper.getInstance().setAvailableCoin(coin);
            }

            ToastUtils.show(view.activity, message);

            // Cancelling the timeout first stops it from resetting the button after success;
            // fromLiveView is cleared before the listener runs.
            view.timeoutHandler.removeCallbacks(view.subscriptionTimeout);
            view.fromLiveView = false;
            if (view.liveViewListener != null) {
                view.liveViewListener.subscribeSuccessfully();
            }
            view.destroySubscriptionView();
        }
    }
}
