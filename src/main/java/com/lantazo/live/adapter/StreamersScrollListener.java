/*
 * Requests the next page for LiveStreamersListAdapter when the visible end of the list passes 60%
 * of its items.
 */
package com.lantazo.live.adapter;

import androidx.recyclerview.widget.RecyclerView;

class StreamersScrollListener extends RecyclerView.OnScrollListener {
    final LiveStreamersListAdapter outer;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // Runs on every scroll state change, whatever the direction. With 30 items the bar is 18:
        // last visible index 17 gives 18, which is not enough, while index 18 gives 19 and
        // triggers onLoadMore.
        if (outer.layoutManager.findLastVisibleItemPosition() + 1 > outer.layoutManager.getItemCount() * 0.6) {
            if (outer.onLoadMoreListener != null) {
                outer.onLoadMoreListener.onLoadMore();
            }

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    StreamersScrollListener(LiveStreamersListAdapter liveStreamersListAdapter) {
        super();
        outer = liveStreamersListAdapter;
    }
}
