package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.utils.LiveUtils;

import java.util.Collections;

final class UiRefreshRunnable implements Runnable {
    final LiveCategoryFragment fragment;

    UiRefreshRunnable(LiveCategoryFragment liveCategoryFragment) {
        this.fragment = liveCategoryFragment;
    }

    /**
     * Hides the spinner even after a failed response. setAdapterData is skipped until the adapter
     * exists, because refreshTagList then creates it over rooms.
     */
    @Override
    public void run() {
        this.fragment.roomProgress.setVisibility(View.GONE);
        // rooms is rebuilt here, on the UI thread that shows it, even when success is false or
        // roomList is absent, so the tags reflect whatever the cache holds.
        this.fragment.rooms.clear();
        LiveUtils.filterRoomListForPublisher(this.fragment.rooms);
        Collections.sort(this.fragment.rooms);
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setAdapterData(this.fragment.rooms);
        }
        this.fragment.refreshTagList(this.fragment.tagRecycler);
    }
}
