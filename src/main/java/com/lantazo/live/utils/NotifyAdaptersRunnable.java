/*
 * Holds a reference to one header. When run, it refreshes that header's new-streamer and nearest
 * adapters, the two lists that removeUnavailablePublisher edits before posting it.
 */
package com.lantazo.live.utils;

// Refreshes the new and nearest streamer lists on the UI thread.
class NotifyAdaptersRunnable implements Runnable {
    /**
     * The header's adapter fields are package-private, so this class must stay in the same
     * package.
     */
    final LiveDiscoverHeader discoverHeader;

    NotifyAdaptersRunnable(LiveDiscoverHeader discoverHeader) {
        this.discoverHeader = discoverHeader;
    }

    @Override
    public void run() {
        if (discoverHeader.newStreamersAdapter != null) {
            discoverHeader.newStreamersAdapter.notifyDataSetChanged();
        }
        if (discoverHeader.nearestAdapter != null) {
            discoverHeader.nearestAdapter.notifyDataSetChanged();
        }
    }
}
