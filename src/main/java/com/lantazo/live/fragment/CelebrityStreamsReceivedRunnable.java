/*
 * Hands a received celebrity stream list to the discover fragment's header view when run, along
 * with the fragment's followingNeedsUpdate flag.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

class CelebrityStreamsReceivedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    final ArrayList list;
    CelebrityStreamsReceivedRunnable(LiveDiscoverFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }
    @Override
    public void run() {
        // With no header view the list is dropped and followingNeedsUpdate stays set.
        if (this.fragment.headerView != null) {
            // followingNeedsUpdate is passed once and cleared, but only when a header exists.
            this.fragment.headerView.notifyCelebrityListAdapter(this.list, this.fragment.followingNeedsUpdate);
            this.fragment.followingNeedsUpdate = false;
        }

    }
}
