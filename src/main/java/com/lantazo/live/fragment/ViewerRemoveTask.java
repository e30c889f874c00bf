/*
 * Removes a viewer when the event's publisher matches the current stream. It passes the fragment a
 * record that carries only the viewer and publisher ids, along with the new viewer count.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;

class ViewerRemoveTask implements Runnable {
	private final LiveViewerFragment owner;
	private final long publisherId;
	private final long viewerId;
	private final int viewerCount;

	ViewerRemoveTask(LiveViewerFragment owner, long publisherId, long viewerId, int viewerCount) {
		this.owner = owner;
		this.publisherId = publisherId;
		this.viewerId = viewerId;
		this.viewerCount = viewerCount;
	}

	@Override
	public void run() {
		if (publisherId == LiveStreamingHelper.getInstance().getUtId()) {
			StreamingViewerDTO viewer = new StreamingViewerDTO();
			viewer.setViewerId(viewerId);
			viewer.setPublisherId(publisherId);
			owner.removeViewer(viewer, viewerCount);
		}
	}
}
