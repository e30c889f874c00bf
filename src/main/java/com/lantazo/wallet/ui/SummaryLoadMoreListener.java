/*
 * Calls loadPage(2) when EndlessScrollListener invokes onLoadMore. It does so only while online,
 * with olderTracker.isPackedIdReseted() true and endReached false. In every other case it calls
 * clearPreviousData() instead.
 */
package com.lantazo.wallet.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.ring.App;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.utils.NetworkUtils;

class SummaryLoadMoreListener extends EndlessScrollListener {

    final AccountSummaryFragment owner;

    SummaryLoadMoreListener(AccountSummaryFragment owner, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.owner = owner;
    }

    @Override
    public void onLoadMore(int page) {
        if (NetworkUtils.isConnectedToInternet(App.getContext()) && owner.olderTracker.isPackedIdReseted() && !owner.endReached) {
            owner.loadPage(2);
        } else {
            clearPreviousData();
        }
    }
}
