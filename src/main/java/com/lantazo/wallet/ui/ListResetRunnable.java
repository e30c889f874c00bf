/*
 * Ends a refresh: resets refreshSequence, cancels refreshTimer and hides the swipe-refresh
 * spinner.
 */
package com.lantazo.wallet.ui;

class ListResetRunnable implements Runnable {
    final GiftAccountSummaryFragment owner;

    ListResetRunnable(GiftAccountSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshSequence.resetSequencesWithPacketId();
        owner.refreshTimer.cancel();
        owner.refreshLayout.setRefreshing(false);
    }
}
