/*
 * Reacts to a stream leaving the Discover list by having the fragment reset its list state.
 */
package com.lantazo.live.fragment;

class DiscoverStreamRemovedRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    DiscoverStreamRemovedRunnable(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        this.fragment.resetListState();
    }
}
