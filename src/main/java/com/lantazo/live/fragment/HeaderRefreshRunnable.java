/*
 * Refreshes the header and footer view, then the counters. StreamDetailsRunnable posts this on the
 * UI thread.
 */
package com.lantazo.live.fragment;

class HeaderRefreshRunnable implements Runnable {
	final StreamDetailsRunnable owner;
	
	HeaderRefreshRunnable(StreamDetailsRunnable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.updateHeaderAndFooterView(false);
		owner.fragment.updateCounters();
	}
}
