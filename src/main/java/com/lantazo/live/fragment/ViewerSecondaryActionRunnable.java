/*
 * Stops the viewer's loading animation when posted; ViewerActionRunnable starts it.
 */
package com.lantazo.live.fragment;

class ViewerSecondaryActionRunnable implements Runnable {
	final LiveViewerFragment viewer;
	
	ViewerSecondaryActionRunnable(LiveViewerFragment viewer) {
		this.viewer = viewer;
	}
	
	@Override
	public void run() {
		viewer.stopLoadingAnimation();
	}
}
