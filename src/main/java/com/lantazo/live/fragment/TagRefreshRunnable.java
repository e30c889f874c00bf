package com.lantazo.live.fragment;

import com.lantazo.live.utils.LiveUtils;

import java.util.Collections;

/**
 * Must run on the UI thread, because it rebuilds rooms, the list the adapter shows, from the cache
 * and refreshTagList sets or notifies the RecyclerView adapter.
 */
final class TagRefreshRunnable implements Runnable {
    final RoomListRunnable roomListRunnable;

    TagRefreshRunnable(RoomListRunnable roomListRunnable) {
        this.roomListRunnable = roomListRunnable;
    }

    @Override
    public void run() {
        this.roomListRunnable.fragment.rooms.clear();
        LiveUtils.filterRoomListForPublisher(this.roomListRunnable.fragment.rooms);
        Collections.sort(this.roomListRunnable.fragment.rooms);
        this.roomListRunnable.fragment.refreshTagList(this.roomListRunnable.fragment.tagRecycler);
    }
}
