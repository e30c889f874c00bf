/*
 * Scroll-end hook for the cash summary. It asks for the next page with type 2 only when the device
 * is online, no load-more is pending, and paging has not been stopped.
 */
package com.lantazo.wallet.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.ring.App;
import com.lantazo.ring.profile.ui.EndlessScrollListener;
import com.lantazo.utils.NetworkUtils;

class LoadMoreListener extends EndlessScrollListener {
    private final AvailableAccountSummaryFragment fragment;

    LoadMoreListener(AvailableAccountSummaryFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        if (NetworkUtils.isConnectedToInternet(App.getContext()) && fragment.loadMoreSequence.isPackedIdReseted() && !fragment.loading) {
            fragment.requestTransactions(2);
        } else {
            // Otherwise clears the listener's stored paging data instead of requesting.
            clearPreviousData();
        }
    }
}
