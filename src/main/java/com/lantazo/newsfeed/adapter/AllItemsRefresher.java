/*
 * Runnable that makes a HodgePodgeAdapter rebind every row; addAllFeedItems posts it 200 ms later.
 */
package com.lantazo.newsfeed.adapter;

class AllItemsRefresher implements Runnable {
    final HodgePodgeAdapter adapter;

    AllItemsRefresher(HodgePodgeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
