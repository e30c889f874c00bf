/*
 * Runs on the UI thread with one parsed page of cash transactions. It appends the page to the
 * available-account fragment. Then, for whichever of load-more or refresh has all its reply parts
 * counted, it resets that tracker and cancels its timer.
 */
package com.lantazo.wallet.ui;

import java.util.ArrayList;

class AddSummaryTask implements Runnable {
    private final AvailableAccountSummaryFragment fragment;
    private final ArrayList summaryArrayList;

    AddSummaryTask(AvailableAccountSummaryFragment fragment, ArrayList summaryArrayList) {
        this.fragment = fragment;
        this.summaryArrayList = summaryArrayList;
    }

    @Override
    public void run() {
        fragment.addSummaryList(this.summaryArrayList);
        if (fragment.loadMoreSequence.checkIfAllSequenceAvailableWithPackedId()) {
            fragment.loadMoreSequence.resetSequencesWithPacketId();
            fragment.loadMoreTimer.cancel();
        }
        if (fragment.refreshSequence.checkIfAllSequenceAvailableWithPackedId()) {
            fragment.refreshSequence.resetSequencesWithPacketId();
            fragment.refreshTimer.cancel();
            // Only the refresh branch ends the swipe spinner.
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
