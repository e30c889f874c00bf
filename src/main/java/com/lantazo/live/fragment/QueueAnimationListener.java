package com.lantazo.live.fragment;

import android.view.View;
import android.view.animation.Animation;

class QueueAnimationListener implements Animation.AnimationListener {
	final LiveStreamingParentFragment fragment;
	
	QueueAnimationListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.horizontalAnimViewHolder.clearAnimation();
		fragment.horizontalAnimViewHolder.setVisibility(View.GONE);
		// A non-empty queue shows the next banner. Otherwise isDonationPending clears, so the next
		// check can start a new animation.
		if (fragment.messageQueue.size() > 0) {
			fragment.resetAnimationStoreAndUI();
		} else {
			fragment.isDonationPending = false;
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
