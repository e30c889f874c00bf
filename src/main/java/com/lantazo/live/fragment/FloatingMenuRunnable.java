/*
 * Adds the given floating menu items to the fragment's header when one exists, then calls
 * stopRefreshing() in either case.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

class FloatingMenuRunnable implements Runnable {

	final CelebrityDiscoveryFragment owner;
	final ArrayList items;
	FloatingMenuRunnable(CelebrityDiscoveryFragment owner, ArrayList items){
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void run() {
		if (owner.headerItem != null){
			owner.headerItem.addFloatingMenu(items);
		}
		owner.stopRefreshing();
	}
}
