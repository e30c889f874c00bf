package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class AnimationCheckRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	AnimationCheckRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Does nothing while an animation runs. Otherwise it resets the store if animation is off, or
	 * starts the next queued one.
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
