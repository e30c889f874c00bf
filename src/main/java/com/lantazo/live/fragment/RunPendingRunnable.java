package com.lantazo.live.fragment;

/**
 * Posted task that runs processPendingActions when executed.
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
