/*
 * Applies each animated float to the follow-message bubble's alpha, scaleX and scaleY together.
 * For example, a value of 0.5 gives half opacity at half size.
 */
package com.lantazo.live.fragment;

import android.animation.ValueAnimator;

class OverlayFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final LiveStreamingParentFragment fragment;
	
	OverlayFadeUpdateListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Requires an animator that yields Float values; any other type throws ClassCastException.
		float current = (Float) animation.getAnimatedValue();
		fragment.followingMessageHolder.setAlpha(current);
		fragment.followingMessageHolder.setScaleY(current);
		fragment.followingMessageHolder.setScaleX(current);
	}
}
