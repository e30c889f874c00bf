package com.lantazo.live.fragment;

import android.view.View;

class PublisherCallEndedRunnable implements Runnable {

	final LiveStreamingParentFragment owner;
	PublisherCallEndedRunnable(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		// Closes any incoming call dialog, resets the connected UI, and hides any outgoing call
		// panel.
		owner.dismissIncomingCallDialog();
		owner.liveCallConnectedUI(false, false);
		if (owner.outgoingLayoutContainer.getVisibility() == View.VISIBLE) {
			owner.outgoingLayoutContainer.setVisibility(View.GONE);
		}
	}
}
