/*
 * On a pull-to-refresh, sets resetPending, reloads everything, and hides the swipe spinner as soon
 * as reloadAll() returns.
 */
package com.lantazo.live.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final CelebrityDiscoveryFragment owner;
	SwipeRefreshListener(CelebrityDiscoveryFragment owner){
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		owner.resetPending = true;
		owner.reloadAll();
		owner.swipeRefresh.setRefreshing(false);
	}
}
