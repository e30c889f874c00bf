/*
 * Refreshes the coin counters by passing four of the fragment's fields to updateCoinCounts; they
 * are read when the task runs, not when it is created.
 */
package com.lantazo.live.fragment;

class CoinCountUpdateTask implements Runnable {
	private final LiveViewerFragment fragment;

	CoinCountUpdateTask(LiveViewerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updateCoinCounts(fragment.pendingAnimationCount, fragment.voteCountCache, fragment.videoSplitOrientation, fragment.currentVoteCount);
	}
}
