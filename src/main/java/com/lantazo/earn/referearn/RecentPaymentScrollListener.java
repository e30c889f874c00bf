/*
 * Endless-scroll hook that asks the fragment for another page of recent payments whenever
 * onLoadMore fires. It ignores the page number, because the request starts from the adapter's row
 * count.
 */
package com.lantazo.earn.referearn;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.ring.profile.ui.EndlessScrollListener;

class RecentPaymentScrollListener extends EndlessScrollListener {
    final RecentPaymentFragment fragment;

    RecentPaymentScrollListener(RecentPaymentFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        if (this.fragment.adapter != null) {
            fragment.loadRecentPayments();
        }
    }
}
