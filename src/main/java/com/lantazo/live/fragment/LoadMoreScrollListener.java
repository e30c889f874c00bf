/*
 * Asks the discovery fragment to load more streams while the user scrolls the grid down past 60%
 * of its items.
 */
package com.lantazo.live.fragment;

import androidx.recyclerview.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final CelebrityDiscoveryFragment owner;
	LoadMoreScrollListener(CelebrityDiscoveryFragment owner){
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);

		if (dy > 0) //check for scroll down
		{
			int visibleItemCount = owner.gridLayoutManager.findLastVisibleItemPosition() + 1;
			int totalItemCount = owner.gridLayoutManager.getItemCount();
			// With 20 items, a last visible position of 12 gives 13 > 12.0, so loading is
			// requested; position 11 gives 12 and no request.
			if (visibleItemCount > totalItemCount * 0.6) {
				owner.loadMoreStreams();
			}
		}
	}
}
