package com.lantazo.live.fragment;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

/**
 * Shows a default profile drawable while loading and on failure. A failure or a usable image then
 * schedules the bubble's hide (setupFollowingMessageQueue).
 */
class CoverImageTarget extends ViewTarget<ImageView, GlideDrawable> {
	final LiveStreamingParentFragment fragment;
	
	CoverImageTarget(LiveStreamingParentFragment fragment, ImageView view) {
		super(view);
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadStarted(Drawable placeholder) {
		fragment.followerImage.setImageResource(R.drawable.ic_add_profile_cirle_img);
	}
	
	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		fragment.followerImage.setImageResource(R.drawable.ic_add_profile_cirle_img);
		fragment.setupFollowingMessageQueue();
	}
	
	@Override
	public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
		try {
			// With a null view or a null current drawable, the hide is not scheduled here.
			if (fragment.followerImage != null && resource.getCurrent() != null) {
				fragment.followerImage.setImageDrawable(resource.getCurrent());
				fragment.setupFollowingMessageQueue();
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(LiveStreamingParentFragment.TAG, e);
		}
	}
}
