/*
 * Scroll listener on the referrer results list. Scrolling down hides the soft keyboard. On every
 * scroll state change it copies the list's visible count, item count and first visible position
 * into the fragment. When the user nears the end of a list that already holds server results, it
 * asks the fragment for the next page.
 */
package com.lantazo.wallet.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;
import com.lantazo.utils.CommonUtils;

class ReferrerScrollListener extends RecyclerView.OnScrollListener {
    final ReferrerSearchFragment fragment;

    ReferrerScrollListener(ReferrerSearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy is in pixels, and only downward moves of more than 10 hide the keyboard, so small
        // jitters leave it open.
        if (dy > 10) {
            CommonUtils.hideKeyboardFromWindow(this.fragment.activity, this.fragment.searchEditText);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.fragment.visibleItemCount = recyclerView.getChildCount();
        this.fragment.totalItemCount = this.fragment.layoutManager.getItemCount();
        this.fragment.firstVisiblePosition = this.fragment.layoutManager.findFirstVisibleItemPosition();
        // Loads more only when server results already exist (seenUserIds non-empty), the end is
        // within loadMoreThreshold rows, and the sequencer allows a request after loadMoreDelayMs.
        // Example: 40 items, 8 visible, first visible 27 gives 40 - 8 = 32 and 27 + 5 = 32, and 32
        // <= 32, so a request is sent.
        if (this.fragment.seenUserIds.size() > 0 && this.fragment.totalItemCount - this.fragment.visibleItemCount <= this.fragment.firstVisiblePosition + this.fragment.loadMoreThreshold && this.fragment.packetSequencer.checkIfCanRequestNext(this.fragment.loadMoreDelayMs)) {
            DebugLog.debugLog(ReferrerSearchFragment.TAG, "Try to load more");
            this.fragment.sendSearchRequest();
        }
    }
}
