/*
 * Asks RecentPurchasedFragment for the next page when the user scrolls down near the list end. It
 * reads the fragment's loading, reachedEnd and loadThreshold fields directly, so a request is sent
 * only when no page is pending and the end has not been reported.
 */
package com.lantazo.earn.referearn;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final RecentPurchasedFragment fragment;
    final LinearLayoutManager manager;

    LoadMoreScrollListener(RecentPurchasedFragment fragment, LinearLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (!fragment.loading && dy > 0 && !fragment.reachedEnd) {
            // With 20 items and a threshold of 5, a request fires once the last visible position
            // reaches 15, since 20 <= 15 + 5.
            if (manager.getItemCount() <= (manager.findLastVisibleItemPosition() + fragment.loadThreshold)) {
                if (fragment.adapter != null) {
                    fragment.requestData();
                }
            }
        }
    }
}
