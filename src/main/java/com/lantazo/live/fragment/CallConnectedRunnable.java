/*
 * Resets the live-call connected UI by calling liveCallConnectedUI with both flags false.
 */
package com.lantazo.live.fragment;

class CallConnectedRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	CallConnectedRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.liveCallConnectedUI(false, false);
	}
}
