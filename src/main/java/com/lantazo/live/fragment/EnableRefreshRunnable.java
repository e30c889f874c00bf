/*
 * Sets this one flag and does nothing else; the fragment code that reads ready decides what the
 * flag unlocks.
 */
package com.lantazo.live.fragment;

/**
 * Marks the fragment as ready.
 */
class EnableRefreshRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    EnableRefreshRunnable(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        this.fragment.ready = true;
    }
}
