/*
 * Runnable whose only step is the discovery fragment's stopRefreshing().
 */
package com.lantazo.live.fragment;

class FragmentRefreshRunnable implements Runnable {

	final CelebrityDiscoveryFragment owner;
	FragmentRefreshRunnable(CelebrityDiscoveryFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.stopRefreshing();
	}
}
