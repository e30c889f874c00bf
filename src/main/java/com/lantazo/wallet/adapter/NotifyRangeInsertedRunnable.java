/*
 * Runnable that reports the whole friend list, from index 0 up to its size at run time, as newly
 * inserted.
 */
package com.lantazo.wallet.adapter;

class NotifyRangeInsertedRunnable implements Runnable {
    final SearchFriendAdapter adapter;

    NotifyRangeInsertedRunnable(SearchFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemRangeInserted(0, adapter.friends.size());
    }
}
