/*
 * When a stream is removed, has the Discover fragment update its list state.
 */
package com.lantazo.live.fragment;

class StreamRemovedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    StreamRemovedRunnable(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        this.fragment.updateListState();

    }
}
