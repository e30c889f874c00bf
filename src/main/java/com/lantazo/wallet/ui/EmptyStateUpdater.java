/*
 * UI-thread step that shows or hides the referrer search's empty view by result count, then resets
 * the search's sequence tracker once every part of the reply is counted.
 */
package com.lantazo.wallet.ui;

import android.view.View;

class EmptyStateUpdater implements Runnable {
    private final ReferrerSearchFragment owner;

    EmptyStateUpdater(ReferrerSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.searchResultsById.size() == 0) {
            owner.emptyView.setVisibility(View.VISIBLE);
        } else {
            owner.emptyView.setVisibility(View.GONE);
        }
        if (owner.packetSequencer.checkIfAllSequenceAvailableWithPackedId()) {
            owner.packetSequencer.resetSequencesWithPacketId();
        }
    }
}
