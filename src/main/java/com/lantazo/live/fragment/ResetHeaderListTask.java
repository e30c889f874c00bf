/*
 * Handles a failed 2008 reply. A pending reset leaves only the header row, then the adapter is
 * redrawn and the spinner stopped. streamIds keeps its entries here.
 */
package com.lantazo.live.fragment;

class ResetHeaderListTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    ResetHeaderListTask(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.resetPending) {
            fragment.items.clear();
            fragment.items.add(fragment.headerItem);
            fragment.resetPending = false;
        }
        fragment.refreshAdapter();
        fragment.stopRefreshing();
    }
}
