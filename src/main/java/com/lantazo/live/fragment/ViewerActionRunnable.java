/*
 * Starts the viewer's loading animation when posted; ViewerSecondaryActionRunnable stops it.
 */
package com.lantazo.live.fragment;

class ViewerActionRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	ViewerActionRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		viewer.startLoadingAnimation();
	}
}
