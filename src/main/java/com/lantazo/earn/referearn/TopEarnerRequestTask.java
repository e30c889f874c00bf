/*
 * Runnable that sends a top-earners request and stores the returned packet id in the fragment's
 * tracker.
 */
package com.lantazo.earn.referearn;

import com.lantazo.wallet.request.WalletRequests;

class TopEarnerRequestTask implements Runnable {

    final TopEarnerFragment fragment;

    TopEarnerRequestTask(TopEarnerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Passes the adapter's row count and 10: the first call sends 0, and after 10 rows the
        // next sends 10.
        fragment.sequenceManager.setPacketId(WalletRequests.getTopEarnerList(fragment.adapter.getItemCount(), 10));
    }
}
