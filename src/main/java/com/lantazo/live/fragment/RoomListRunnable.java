package com.lantazo.live.fragment;

/**
 * Posts the filling of the fragment's rooms and the adapter refresh to the UI thread, which shows
 * rooms.
 */
final class RoomListRunnable implements Runnable {
    final LiveCategoryFragment fragment;

    RoomListRunnable(LiveCategoryFragment liveCategoryFragment) {
        this.fragment = liveCategoryFragment;
    }

    @Override
    public void run() {
        this.fragment.getActivity().runOnUiThread(new TagRefreshRunnable(this));
    }
}
