/*
 * Runs the fragment's liveCallConnectedTimerViewOnOff, so that timer-view update can be posted as
 * a Runnable.
 */
package com.lantazo.live.fragment;

class CallTimerRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	CallTimerRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.liveCallConnectedTimerViewOnOff();
	}
}
