/*
 * Posted by onReceivedMessage with one reply's rows. It adds them to the adapter, then checks each
 * tracker separately. A tracker whose checkIfAllSequenceAvailableWithPackedId() is true is reset
 * and its timeout cancelled, and a completed refresh also hides the spinner.
 */
package com.lantazo.wallet.ui;

import java.util.ArrayList;

class SummaryResultRunnable implements Runnable {
    final AccountSummaryFragment owner;
    final ArrayList summaries;

    SummaryResultRunnable(AccountSummaryFragment owner, ArrayList summaries) {
        this.owner = owner;
        this.summaries = summaries;
    }

    @Override
    public void run() {
        owner.addSummaryList(summaries);
        if (owner.olderTracker.checkIfAllSequenceAvailableWithPackedId()) {
            owner.olderTracker.resetSequencesWithPacketId();
            owner.olderTimeout.cancel();
        }
        if (owner.refreshTracker.checkIfAllSequenceAvailableWithPackedId()) {
            owner.refreshTracker.resetSequencesWithPacketId();
            owner.refreshTimeout.cancel();
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
