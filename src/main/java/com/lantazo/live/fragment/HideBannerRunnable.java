package com.lantazo.live.fragment;

import android.view.View;

/**
 * Runs 2 seconds after the banner appears. It hides the banner, then starts the next queued
 * animation or clears isDonationPending.
 */
class HideBannerRunnable implements Runnable {
	final BannerLoadListener owner;
	
	HideBannerRunnable(BannerLoadListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.giftReceivedImage.setVisibility(View.GONE);
		if (owner.fragment.messageQueue.size() > 0) {
			owner.fragment.startAnimationFromQueue();
		} else {
			owner.fragment.isDonationPending = false;
		}
	}
}
