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
		fragment.animatingView.clearAnimation();
		fragment.animatingView.setVisibility(View.GONE);
		// A non-empty queue resets the store and UI. Otherwise isAnimating clears, so the next
		// check can start a new animation.
		if (fragment.animationQueue.size() > 0) {
			fragment.resetAnimationStoreAndUI();
		} else {
			fragment.isAnimating = false;
		}
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
