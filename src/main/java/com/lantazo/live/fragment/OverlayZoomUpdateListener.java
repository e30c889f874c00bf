/*
 * Does the same per-frame update as the fade listener: the animated value drives alpha, scaleX and
 * scaleY together. It assumes a float animator, because the value is cast to Float.
 */
package com.lantazo.live.fragment;

import android.animation.ValueAnimator;

class OverlayZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final LiveStreamingParentFragment fragment;
	
	OverlayZoomUpdateListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float current = (Float) animation.getAnimatedValue();
		fragment.followingMessageHolder.setAlpha(current);
		fragment.followingMessageHolder.setScaleY(current);
		fragment.followingMessageHolder.setScaleX(current);
	}
}
