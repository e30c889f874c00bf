package com.lantazo.live.fragment;

/**
 * Hides the follow and vote bubble when it runs (processPendingActions).
 */
class RunPendingRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	RunPendingRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.processPendingActions();
	}
}
