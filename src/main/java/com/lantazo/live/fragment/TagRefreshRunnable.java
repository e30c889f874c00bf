package com.lantazo.live.fragment;

/**
 * Must run on the UI thread, because refreshTagList sets or notifies the RecyclerView adapter.
 */
final class TagRefreshRunnable implements Runnable {
    final RoomListRunnable roomListRunnable;

    TagRefreshRunnable(RoomListRunnable roomListRunnable) {
        this.roomListRunnable = roomListRunnable;
    }

    @Override
    public void run() {
        this.roomListRunnable.fragment.refreshTagList(this.roomListRunnable.fragment.tagRecycler);
    }
}
