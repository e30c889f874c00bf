/*
 * Runnable that reports rows 0 up to the friend list's size, read when it runs, as removed.
 */
package com.lantazo.wallet.adapter;

class NotifyRangeRemovedRunnable implements Runnable {
    final SearchFriendAdapter adapter;

    NotifyRangeRemovedRunnable(SearchFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemRangeRemoved(0, adapter.friends.size());
    }
}
