package com.lantazo.live.fragment;

import android.text.format.DateUtils;

/**
 * Empties pendingItemsByUser on each tick. It posts itself again, so it keeps running until it is
 * removed from giftHandler.
 */
class PeriodicClearRunnable implements Runnable {
	final LiveStreamingParentFragment fragment;
	
	PeriodicClearRunnable(LiveStreamingParentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if (fragment.pendingItemsByUser.size() > 0) {
			fragment.pendingItemsByUser.clear();
		}
		
		// reschedules itself every 30 seconds
		fragment.giftHandler.postDelayed(this, 30 * DateUtils.SECOND_IN_MILLIS);
	}
}
