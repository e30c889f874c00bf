/*
 * Applies freshly loaded live info, registers the media stream, and refreshes the counters and the
 * following bubble. It then decides whether a subscription fee must be shown.
 */
package com.lantazo.live.fragment;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model2.StartMode;

import org.json.JSONObject;

class SubscriptionAmountUpdater implements Runnable {
	private final LiveViewerFragment owner;
	private final JSONObject payload;
	private final JSONObject extraPayload;

	SubscriptionAmountUpdater(LiveViewerFragment owner, JSONObject payload, JSONObject extraPayload) {
		this.owner = owner;
		this.payload = payload;
		this.extraPayload = extraPayload;
	}

	@Override
	public void run() {
		owner.applyLiveInfo(payload, extraPayload);
		owner.registerMediaStream();
		owner.updateCounters();
		owner.hideFollowingBubble();
		owner.showFollowingBubble();

		// Only new or undefined sessions watched by someone other than the stream owner recompute
		// the pending flag; all other cases keep its earlier value.
		if ((owner.sessionType == StartMode.START_WITH_NEW_SESSION || owner.sessionType == StartMode.UNDEFINED)
				&& LiveStreamingHelper.getInstance().getOwn_id() != UserHelper.getUserTableId()) {
			// A positive fee is pending only for a viewer not yet subscribed (isFirstLoad holds the
			// server's isSub); otherwise the fee is reset to zero.
			if (!owner.isFirstLoad && owner.subscriptionFee > 0f) {
				owner.isSubscriptionPending = true;
			} else {
				owner.isSubscriptionPending = false;
				owner.subscriptionFee = 0f;
			}
		}

		// When the flag is set, the fee is stored in the helper before the view is shown. For
		// example, isFirstLoad false with fee 2.5 sets pending, and 2.5 is stored and shown.
		if (owner.isSubscriptionPending) {
			LiveStreamingHelper.getInstance().setLiveSubAmount(owner.subscriptionFee);
			owner.showSubscriptionView();
		}
	}
}
