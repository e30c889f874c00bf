package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class AnimationCheckRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	AnimationCheckRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing while an animation runs. Otherwise the next queued gift is shown as a sliding
	 * banner when animation is off, or as its animated image when it is on.
	 */
	@Override
	public void run() {
		if (LiveStreamingHelper.getInstance().isAnimatiOff()) {
			if (!fragment.isDonationPending) {
				fragment.resetAnimationStoreAndUI();
			}
		} else {
			if (!fragment.isDonationPending) {
				fragment.startAnimationFromQueue();
			}
		}
	}
}
