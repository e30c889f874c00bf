/*
 * Hands received recent streamers and their source string to the header's new-streamer adapter,
 * with loadingRecent passed before it is cleared.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

class RecentStreamsReceivedRunnable implements Runnable {
	final LiveDiscoverFragment fragment;
	final ArrayList streamers;
	final String source;
	
	RecentStreamsReceivedRunnable(LiveDiscoverFragment fragment, ArrayList streamers, String source) {
		this.fragment = fragment;
		this.streamers = streamers;
		this.source = source;
	}
	
	@Override
	public void run() {
		// With no header nothing is shown and loadingRecent stays set.
		if (fragment.headerView != null) {
			fragment.headerView.notifyNewLiveStreamerAdapter(streamers, fragment.loadingRecent, source);
			fragment.loadingRecent = false;
		}
	}
}
