package com.lantazo.live.dialogs;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

/**
 * Applies a successful subscription reply only while the current user's table id and the stream's
 * own id still equal the values captured with the request, so a reply for another user or stream
 * is dropped. It then stores the coin balances, toasts the message, cancels the timeout task,
 * clears subscriptionOnly, notifies the listener and destroys the subscription view.
 */
class SubscribeSuccessRunnable implements Runnable {
    final LiveUserShortDetailsFragment fragment;
    final JSONObject response;
    final String message;
    final long userTableId;
    final long ownId;

    SubscribeSuccessRunnable(LiveUserShortDetailsFragment liveUserShortDetailsFragment, long userTableId, long ownId, JSONObject response, String message) {
        this.fragment = liveUserShortDetailsFragment;
        this.userTableId = userTableId;
        this.ownId = ownId;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.userTableId == UserHelper.getUserTableId() && this.ownId == LiveStreamingHelper.getInstance().getOwn_id()) {
            JSONObject info = this.response.optJSONObject(RequestKeys.INFO);
            // Each balance defaults to 0 when its key is missing. Without the INFO object the
            // stored balances stay unchanged, but the steps after this still run.
            if (info != null) {
                long availableCoin = info.optLong(RequestKeys.MY_COIN_ALT, 0);
                long totalCoin = info.optLong(RequestKeys.TOTAL_COIN, 0);
                long giftCoin = info.optLong(RequestKeys.GIFT_COIN, 0);
                LiveStreamingHelper.getInstance().setGiftCoin(giftCoin);
                LiveStreamingHelper.getInstance().setViewerCoinCount(totalCoin);
                LiveStreamingHelper.getInstance().setAvailableCoin(availableCoin);
            }
            ToastUtils.show(this.fragment.activity, this.message);
            // Removing the posted timeout keeps it from running after the success has been
            // handled.
            this.fragment.handler.removeCallbacks(this.fragment.subscriptionTimeoutTask);
            this.fragment.subscriptionOnly = false;
            if (this.fragment.listener != null) {
                this.fragment.listener.subscribeSuccessfully();
            }
            this.fragment.destroySubscriptionView();
        }
    }
}
