/*
 * Bridges a list's load-more event to LiveDiscoverFragment, which sends the next discover scroll
 * request each time the list asks for more items.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.listener.LoadMoreListener;

final class DiscoverLoadMoreListener implements LoadMoreListener {
    final LiveDiscoverFragment fragment;

    DiscoverLoadMoreListener(LiveDiscoverFragment liveDiscoverFragment) {
        this.fragment = liveDiscoverFragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.sendDiscoverScrollReq();
    }
}
