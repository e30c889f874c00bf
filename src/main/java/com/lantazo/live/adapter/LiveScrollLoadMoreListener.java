/*
 * Asks a LiveStreamerAdapter's load-more listener for more items while the user scrolls down past
 * 60% of the list.
 */
package com.lantazo.live.adapter;

import androidx.recyclerview.widget.RecyclerView;

class LiveScrollLoadMoreListener extends RecyclerView.OnScrollListener  {
    final LiveStreamerAdapter outer;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls count. With 20 items the bar is 12, so last visible index 12 gives
        // 13 > 12, and onLoadMore runs on each such onScrolled call.
        if ((dy > 0)
                && outer.layoutManager.findLastVisibleItemPosition() + 1 > outer.layoutManager.getItemCount() * 0.6) {
            if (outer.loadMoreListener != null) {
                outer.loadMoreListener.onLoadMore();
            }
        }
    }
    LiveScrollLoadMoreListener(LiveStreamerAdapter liveStreamerAdapter) {
        
        super();
        outer = liveStreamerAdapter;
    }
}
