package com.lantazo.live.fragment;

import android.text.format.DateUtils;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Shows the gift banner once it loads and hides it after 2 seconds, then continues the animation
 * queue. A failed load continues the queue at once.
 */
class BannerLoadListener implements RequestListener<String, GlideDrawable> {
	final LiveStreamingParentFragment fragment;
	
	BannerLoadListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
		fragment.giftImageView.setVisibility(View.GONE);
		if (fragment.animationQueue.size() > 0) {
			fragment.startAnimationFromQueue();
		} else {
			fragment.isAnimating = false;
		}
		// Returning false lets Glide's target handle the result as usual.
		return false;
	}
	
	@Override
	public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		fragment.giftImageView.setVisibility(View.VISIBLE);
		fragment.uiHandler.postDelayed(new HideBannerRunnable(this), 2 * DateUtils.SECOND_IN_MILLIS);
		return false;
	}
}
