/*
 * Sets recorded-video state 3 and raises the re-register flag. ResumeVideoPlaybackRunnable
 * consumes that flag by seeking to viewerTotal and then clearing it.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;

class MarkReregisterRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	MarkReregisterRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		LiveStreamingHelper.getInstance().setRecordedVideoState(3);
		LiveStreamingHelper.getInstance().setNeedToReregistreLiveVideo(true);
	}
}
