package com.lantazo.live.fragment;

/**
 * Wraps resetListState so it can be posted or delayed as a Runnable.
 */
class RefreshListRunnable implements Runnable {
    final LiveDiscoverFragment fragment;
    RefreshListRunnable(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        this.fragment.resetListState();
    }
}
