/*
 * Hands received nearest streamers to the header's nearest adapter with the current loadingNearest
 * value.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

class NearestStreamsReceivedRunnable implements Runnable {

	final LiveDiscoverFragment owner;
	final ArrayList nearestStreamers;
	NearestStreamsReceivedRunnable(LiveDiscoverFragment owner, ArrayList nearestStreamers){
		this.owner = owner;
		this.nearestStreamers = nearestStreamers;
	}
	@Override
	public void run() {
		// With no header the list is dropped and loadingNearest stays set.
		if(owner.headerView != null){
			owner.headerView.notifyNearestStreamerAdapter(
				nearestStreamers,
				owner.loadingNearest
			);
			owner.loadingNearest = false;
		}
	}
}
