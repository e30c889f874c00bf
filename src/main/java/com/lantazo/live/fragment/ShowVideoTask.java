/*
 * Reveals the video: it stops the loading animation, shows the frame layout, and hides the profile
 * image only when the video view's aspect ratio is above 1.
 */
package com.lantazo.live.fragment;

import android.view.View;

class ShowVideoTask implements Runnable {
	private final LiveViewerFragment owner;

	ShowVideoTask(LiveViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopLoadingAnimation();
		if (owner.viewFrameLayout.getVisibility() != View.VISIBLE) {
			owner.viewFrameLayout.setVisibility(View.VISIBLE);
		}
		if (owner.getVideoViewAspectRatio() > 1) {
			owner.profileImageView.setVisibility(View.INVISIBLE);
		}
	}
}
