/*
 * Runnable that makes a HodgePodgeAdapter rebind every row; addItems posts it 200 ms later.
 */
package com.lantazo.newsfeed.adapter;

class ItemsRefresher implements Runnable {
    final HodgePodgeAdapter adapter;

    ItemsRefresher(HodgePodgeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
