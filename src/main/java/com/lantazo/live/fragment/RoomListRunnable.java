package com.lantazo.live.fragment;

import com.lantazo.live.utils.LiveUtils;

import java.util.Collections;

/**
 * Filters and sorts the fragment's rooms off the UI thread, then posts the adapter refresh back to
 * the UI thread.
 */
final class RoomListRunnable implements Runnable {
    final LiveCategoryFragment fragment;

    RoomListRunnable(LiveCategoryFragment liveCategoryFragment) {
        this.fragment = liveCategoryFragment;
    }

    @Override
    public void run() {
        LiveUtils.filterRoomListForPublisher(this.fragment.rooms);
        Collections.sort(this.fragment.rooms);
        this.fragment.getActivity().runOnUiThread(new TagRefreshRunnable(this));
    }
}
