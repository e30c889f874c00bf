/*
 * Fires 10 seconds after the last scheduleRefresh unless stopRefreshing cancelled it. It resets
 * the stream tracker, stops the spinner, forgets all pending requests and sets scroll state 3.
 */
package com.lantazo.live.fragment;

class RefreshTimeoutTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    RefreshTimeoutTask(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.streamSequencer.resetSequencesWithPacketId();
        fragment.swipeRefresh.setRefreshing(false);
        fragment.pendingActions.clear();
        if (fragment.adapter != null) {
            fragment.adapter.setScrollState(3);
            // The changed position is items.size(), one past the last entry in items.
            fragment.adapter.notifyItemChanged(fragment.items.size());
        }
    }
}
