/*
 * Requests the next batch of viewers when the horizontal viewer list is scrolled towards its end
 * and the last item is visible.
 */
package com.lantazo.live.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.VoiceSdkHelper;

class ViewerListScrollListener extends RecyclerView.OnScrollListener {
	final LiveStreamingParentFragment owner;
	ViewerListScrollListener(LiveStreamingParentFragment owner){
		this.owner = owner;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		try {
			// isViewerLoading blocks repeat requests; it is set to true here and stays true until
			// something clears it.
			if (!owner.isViewerLoading) {
				if (dx > 0) //check for horizontal scroll towards the end
				{
					int visibleItemCount = owner.viewerLayoutManager.findLastVisibleItemPosition() + 1;
					int totalItemCount = owner.viewerLayoutManager.getItemCount();
					// With 15 items and the last visible item at position 14, 15 <= 15 triggers a
					// request that passes the adapter's current item count.
					if (totalItemCount <= visibleItemCount) {
						owner.isViewerLoading = true;
						VoiceSdkHelper.viewerList(LiveStreamingHelper.getInstance().getUtId(), owner.getViewerAdapter().getItemCount());
					}
				}
			}
		} catch (Exception e) {

		}
	}
}
