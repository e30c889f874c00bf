/*
 * UI-thread step after stream details are applied. It updates the counters and hides the following
 * bubble. When a subscription is pending, it stores subscriptionFee in LiveStreamingHelper, then
 * shows the subscription view.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class RefreshSubAmountRunnable implements Runnable {
	final StreamDetailsRunnable owner;
	
	RefreshSubAmountRunnable(StreamDetailsRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.updateCounters();
		owner.fragment.hideFollowingBubble();
		if (owner.fragment.isSubscriptionPending) {
			LiveStreamingHelper.getInstance().setLiveSubAmount(owner.fragment.subscriptionFee);
			owner.fragment.showSubscriptionView();
		}
	}
}
