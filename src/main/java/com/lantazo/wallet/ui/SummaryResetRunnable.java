/*
 * Ends a failed refresh: resets refreshTracker, cancels refreshTimeout and hides the swipe-refresh
 * spinner.
 */
package com.lantazo.wallet.ui;

class SummaryResetRunnable implements Runnable {
    final AccountSummaryFragment owner;

    SummaryResetRunnable(AccountSummaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshTracker.resetSequencesWithPacketId();
        owner.refreshTimeout.cancel();
        owner.refreshLayout.setRefreshing(false);
    }
}
