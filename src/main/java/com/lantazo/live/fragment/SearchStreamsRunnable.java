/*
 * Sends a new search for the discover adapter's current query, starting at offset 0 with
 * LiveUtils.SEARCH_LIMIT, and stores the returned packet id in the search tracker.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;

class SearchStreamsRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    SearchStreamsRunnable(LiveDiscoverFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Sends only when the query is non-empty and the search tracker is still in its reset
        // state. ResetDiscoverRunnable puts the tracker back into that state so that the next run
        // can send.
        if (fragment.discoverAdapter.getCurrentQuery().length() > 0 && fragment.searchSequence.isPackedIdReseted()) {
            fragment.searchSequence.setPacketId(LiveServerRequests.sendNewSearchLiveStreamsRequest(fragment.discoverAdapter.getCurrentQuery(), null, 0, LiveUtils.SEARCH_LIMIT));
        }

    }
}
