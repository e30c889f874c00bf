/*
 * UI-thread cleanup after a failed refresh reply: resets the refresh tracker, cancels its timeout
 * timer and stops the swipe spinner.
 */
package com.lantazo.wallet.ui;

class StopRefreshTask implements Runnable {
    private final AvailableAccountSummaryFragment fragment;

    StopRefreshTask(AvailableAccountSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshSequence.resetSequencesWithPacketId();
        fragment.refreshTimer.cancel();
        fragment.refreshLayout.setRefreshing(false);
    }
}
