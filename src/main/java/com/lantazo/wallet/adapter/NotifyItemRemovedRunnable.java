/*
 * Runnable that reports removal of the row at a stored position; a position of -1, meaning the
 * item was not in the list, sends nothing.
 */
package com.lantazo.wallet.adapter;

class NotifyItemRemovedRunnable implements Runnable {
    final SearchFriendAdapter adapter;
    final int position;

    NotifyItemRemovedRunnable(SearchFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        if (position != -1) {
            adapter.notifyItemRemoved(position);
        }
    }
}
