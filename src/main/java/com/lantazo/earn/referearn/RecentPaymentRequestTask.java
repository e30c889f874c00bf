/*
 * Runnable that sends a recent-payments request and stores the returned packet id in the
 * fragment's tracker.
 */
package com.lantazo.earn.referearn;

import com.lantazo.wallet.request.WalletRequests;

class RecentPaymentRequestTask implements Runnable {
    final RecentPaymentFragment fragment;

    RecentPaymentRequestTask(RecentPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Passes the current row count and 10: the first call sends 0, and after 10 rows the next
        // sends 10.
        fragment.sequenceManager.setPacketId(WalletRequests.getRecentPaymentList(fragment.adapter.getItemCount(), 10));
    }
}
