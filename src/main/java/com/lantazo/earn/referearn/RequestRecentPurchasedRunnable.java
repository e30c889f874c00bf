/*
 * Sends the next recent-purchases request, passing the adapter's current item count. It marks the
 * fragment loading and stores the returned packet id so replies can be tracked.
 */
package com.lantazo.earn.referearn;

import com.lantazo.wallet.request.WalletRequests;

class RequestRecentPurchasedRunnable implements Runnable {
    final RecentPurchasedFragment fragment;

    RequestRecentPurchasedRunnable(RecentPurchasedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loading = true;
        fragment.packetSequencer.setPacketId(WalletRequests.getRecentPurchasedList(10,
                fragment.adapter.getItemCount(), 20));
    }
}
