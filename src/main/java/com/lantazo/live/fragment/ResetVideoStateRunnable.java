/*
 * Posted as a Runnable to reset recorded playback. ResumeVideoPlaybackRunnable later moves the
 * same recorded-video state to 1.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class ResetVideoStateRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	ResetVideoStateRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		// Sets recorded-video state 3 and shows the replay controls (0).
		LiveStreamingHelper.getInstance().setRecordedVideoState(3);
		viewer.updateReplayControls(0);
	}
}
