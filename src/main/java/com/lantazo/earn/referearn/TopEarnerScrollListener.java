/*
 * Endless-scroll hook that asks the fragment for another page of top earners on each onLoadMore.
 * It ignores the page number, because the request starts from the adapter's row count.
 */
package com.lantazo.earn.referearn;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.ring.profile.ui.EndlessScrollListener;

class TopEarnerScrollListener extends EndlessScrollListener {
    final TopEarnerFragment fragment;

    TopEarnerScrollListener(TopEarnerFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page) {
        if (this.fragment.adapter != null) {
            fragment.loadTopEarners();
        }
    }
}
