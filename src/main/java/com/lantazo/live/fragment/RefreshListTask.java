/*
 * Redraws the list on the UI thread through refreshAdapter after the 6016 handler removes a row.
 */
package com.lantazo.live.fragment;

class RefreshListTask implements Runnable {

    final CelebrityDiscoveryFragment fragment;

    RefreshListTask(CelebrityDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshAdapter();
    }
}
