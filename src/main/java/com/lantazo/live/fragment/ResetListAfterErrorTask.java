/*
 * Handles a failed 2098 reply. If a reload was pending, the list shrinks to the header alone, and
 * the adapter and spinner are then updated. streamIds is left as it was.
 */
package com.lantazo.live.fragment;

class ResetListAfterErrorTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    ResetListAfterErrorTask(CelebrityDiscoveryFragment fragment) {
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
