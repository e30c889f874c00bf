/*
 * Adds a batch of entries to the fragment, then checks each tracker on its own. When
 * checkIfAllSequenceAvailableWithPackedId() is true, that tracker is reset and its timer
 * cancelled; for the refresh tracker the spinner is also hidden.
 */
package com.lantazo.wallet.ui;

import java.util.ArrayList;

class ListResultRunnable implements Runnable {
    final GiftAccountSummaryFragment owner;
    final ArrayList summaries;

    ListResultRunnable(GiftAccountSummaryFragment owner, ArrayList summaries) {
        this.owner = owner;
        this.summaries = summaries;
    }

    @Override
    public void run() {
        owner.addSummaryList(summaries);
        if (owner.loadMoreSequence.checkIfAllSequenceAvailableWithPackedId()) {
            owner.loadMoreSequence.resetSequencesWithPacketId();
            owner.loadMoreTimer.cancel();
        }
        if (owner.refreshSequence.checkIfAllSequenceAvailableWithPackedId()) {
            owner.refreshSequence.resetSequencesWithPacketId();
            owner.refreshTimer.cancel();
            owner.refreshLayout.setRefreshing(false);
        }
    }
}
