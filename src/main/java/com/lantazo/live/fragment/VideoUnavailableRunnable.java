/*
 * Shows the unavailable dialog with 3 and the video_not_available message, read from the viewer's
 * resources.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.R;

class VideoUnavailableRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	VideoUnavailableRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		viewer.showunavailableDialog(3, viewer.getResources().getString(R.string.video_not_available));
	}
}
