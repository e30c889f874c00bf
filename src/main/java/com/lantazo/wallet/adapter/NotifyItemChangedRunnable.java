/*
 * Runnable that tells the search friend adapter the row at a stored position changed, so that
 * notice can be posted to the UI thread.
 */
package com.lantazo.wallet.adapter;

class NotifyItemChangedRunnable implements Runnable {
    final SearchFriendAdapter adapter;
    final int position;

    NotifyItemChangedRunnable(SearchFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.notifyItemChanged(position);
    }
}
