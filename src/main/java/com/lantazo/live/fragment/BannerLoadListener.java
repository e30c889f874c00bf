/*
 * Handles the Glide result for the gift banner GIF. A failed load hides the banner, then starts
 * the next queued message, or clears isDonationPending when messageQueue is empty. A successful
 * load shows the banner and posts HideBannerRunnable on uiHandler to hide it 2 seconds later.
 */
package com.lantazo.live.fragment;

import android.text.format.DateUtils;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BannerLoadListener implements RequestListener<String, GifDrawable> {
	final LiveStreamingParentFragment fragment;
	
	BannerLoadListener(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
		fragment.giftReceivedImage.setVisibility(View.GONE);
		if (fragment.messageQueue.size() > 0) {
			fragment.startAnimationFromQueue();
		} else {
			fragment.isDonationPending = false;
		}
		// Returning false lets Glide go on with its own error handling.
		return false;
	}
	
	@Override
	public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
		fragment.giftReceivedImage.setVisibility(View.VISIBLE);
		fragment.uiHandler.postDelayed(new HideBannerRunnable(this), 2 * DateUtils.SECOND_IN_MILLIS);
		return false;
	}
}
