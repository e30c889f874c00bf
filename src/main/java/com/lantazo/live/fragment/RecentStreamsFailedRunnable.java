package com.lantazo.live.fragment;

class RecentStreamsFailedRunnable implements Runnable {
	final LiveDiscoverFragment fragment;
	
	RecentStreamsFailedRunnable(LiveDiscoverFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		// Skipped when headerView is null, which leaves loadingRecent set. No list is passed to
		// the adapter.
		if (fragment.headerView != null) {
			fragment.headerView.notifyNearestStreamerAdapter(null, fragment.loadingRecent);
			fragment.loadingRecent = false;
		}
	}
}
