/*
 * UI-thread follow-up to a camera switch; it clears the fragment's isViewerMuted.
 */
package com.lantazo.live.fragment;

class SwitchCameraDoneRunnable implements Runnable {
	final SwitchCameraRunnable owner;
	
	SwitchCameraDoneRunnable(SwitchCameraRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.isViewerMuted = false;
	}
}
