/*
 * On a failed nearest-streamers request, passes a null list to the header's nearest adapter along
 * with loadingNearest, then clears that flag.
 */
package com.lantazo.live.fragment;

class NearestStreamsFailedRunnable implements Runnable {

	final LiveDiscoverFragment owner;
	NearestStreamsFailedRunnable(LiveDiscoverFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.headerView != null){
			owner.headerView.notifyNearestStreamerAdapter(
				null,
				owner.loadingNearest
			);
			owner.loadingNearest = false;
		}
	}
}
