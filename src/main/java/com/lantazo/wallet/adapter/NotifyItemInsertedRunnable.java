/*
 * Runnable that reports an insertion at the adapter's friend-list size, read when it runs rather
 * than when it is created.
 */
package com.lantazo.wallet.adapter;

class NotifyItemInsertedRunnable implements Runnable {
    final SearchFriendAdapter adapter;

    NotifyItemInsertedRunnable(SearchFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyItemInserted(adapter.friends.size());
    }
}
