/*
 * Runs on the UI thread after a failed cash-summary load-more, ending the pending request and, for
 * one reason code, stopping further paging.
 */
package com.lantazo.wallet.ui;

class ShowErrorTask implements Runnable {
    private final AvailableAccountSummaryFragment fragment;
    private final int reasonCode;

    ShowErrorTask(AvailableAccountSummaryFragment fragment, int reasonCode) {
        this.fragment = fragment;
        this.reasonCode = reasonCode;
    }

    @Override
    public void run() {
        // Clearing the tracker and timer lets LoadMoreListener send again, unless loading is now
        // true.
        fragment.loadMoreSequence.resetSequencesWithPacketId();
        fragment.loadMoreTimer.cancel();
        // reason code 304 stops any further load-more requests
        if (this.reasonCode == 304) {
            fragment.loading = true;
        }
    }
}
