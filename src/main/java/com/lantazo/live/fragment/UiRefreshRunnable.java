package com.lantazo.live.fragment;

import android.view.View;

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
        if (this.fragment.adapter != null) {
            this.fragment.adapter.setAdapterData(this.fragment.rooms);
        }
        this.fragment.refreshTagList(this.fragment.tagRecycler);
    }
}
