/*
 * Handles a failed load-more reply: resets olderTracker and cancels its timeout. rc 304 also sets
 * endReached, after which no more older pages are requested.
 */
package com.lantazo.wallet.ui;

class SummaryErrorRunnable implements Runnable {
    final int code;
    final AccountSummaryFragment owner;

    SummaryErrorRunnable(AccountSummaryFragment owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
         owner.olderTracker.resetSequencesWithPacketId();
         owner.olderTimeout.cancel();
        if (code == 304) {
            owner.endReached = true;
        }
    }
}
