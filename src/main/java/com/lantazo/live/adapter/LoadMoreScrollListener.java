/*
 * Asks the discovery adapter's load-more listener for more data once a downward scroll reaches
 * past 60 percent of the rows, reading positions from the adapter's layout manager.
 */
package com.lantazo.live.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final LiveDiscoverAdapter adapter;

    LoadMoreScrollListener(LiveDiscoverAdapter liveDiscoverAdapter) {
        adapter = liveDiscoverAdapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            int lastVisibleItemPosition = adapter.layoutManager.findLastVisibleItemPosition();
            int lastItem = lastVisibleItemPosition + 1;

            int totalItemCount = adapter.layoutManager.getItemCount();

            // The total includes the footer row. Example: 10 rows give a threshold of 6.0, and
            // last visible position 6 gives 7, so onLoadMore fires. It fires again on every
            // further downward scroll event past that point.
            if (lastItem > (totalItemCount * 0.6)) {
                if (adapter.loadMoreListener != null) {
                    adapter.loadMoreListener.onLoadMore();
                }
            }
        }
    }
}
