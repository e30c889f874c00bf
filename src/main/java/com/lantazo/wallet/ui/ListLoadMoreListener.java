/*
 * Scroll listener that calls requestTransactions(2) when EndlessScrollListener invokes onLoadMore.
 */
package com.lantazo.wallet.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.ring.App;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.utils.NetworkUtils;

class ListLoadMoreListener extends EndlessScrollListener {

    final GiftAccountSummaryFragment owner;

    ListLoadMoreListener(GiftAccountSummaryFragment owner, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page) {
        // A request is sent only when the device is online, loadMoreSequence.isPackedIdReseted()
        // is true and loading is false. Otherwise clearPreviousData() runs instead.
        if (NetworkUtils.isConnectedToInternet(App.getContext()) && owner.loadMoreSequence.isPackedIdReseted() && !owner.loading) {
            owner.requestTransactions(2);
        } else {
            clearPreviousData();
        }
    }
}
