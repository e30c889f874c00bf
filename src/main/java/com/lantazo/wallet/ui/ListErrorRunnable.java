/*
 * Resets loadMoreSequence and cancels loadMoreTimer. Code 304 also sets loading, which makes
 * ListLoadMoreListener stop requesting older entries.
 */
package com.lantazo.wallet.ui;

class ListErrorRunnable implements Runnable {
    final int code;
    final GiftAccountSummaryFragment owner;

    ListErrorRunnable(GiftAccountSummaryFragment owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        owner.loadMoreSequence.resetSequencesWithPacketId();
        owner.loadMoreTimer.cancel();
        if (code == 304) {
            owner.loading = true;
        }
    }
}
