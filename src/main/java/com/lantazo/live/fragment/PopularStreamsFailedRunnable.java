/*
 * On a failed popular request, empties discoverStreams and clears loadingMostViewed when that flag
 * is set, then resets the list state in every case.
 */
package com.lantazo.live.fragment;

class PopularStreamsFailedRunnable implements Runnable {

    final LiveDiscoverFragment fragment;

    PopularStreamsFailedRunnable(LiveDiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.loadingMostViewed) {
            fragment.discoverStreams.clear();
            fragment.loadingMostViewed = false;
        }
        fragment.resetListState();
    }
}
