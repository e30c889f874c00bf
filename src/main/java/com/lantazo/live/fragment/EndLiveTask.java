/*
 * Ends viewing: clears the publisher flag in the live data store, then opens the end screen with
 * code 4.
 */
package com.lantazo.live.fragment;

class EndLiveTask implements Runnable {
	private final LiveViewerFragment owner;

	EndLiveTask(LiveViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.liveDataStore.setPublisher(false);
		owner.startLiveEndActivity(4);
	}
}
