package com.lantazo.live.fragment;

import com.lantazo.live.audio.LiveMediaController;

class SwitchCameraRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	SwitchCameraRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// The switch runs on whatever thread executes this. The flag is cleared later on the UI
		// thread.
		LiveMediaController.getInstance().switchCamera();
		// Without an activity, the switch flag (isViewerMuted) is not cleared here.
		if (fragment.activity != null) {
			fragment.activity.runOnUiThread(new SwitchCameraDoneRunnable(this));
		}
	}
}
