/*
 * Builds a viewer record from the values captured at construction, stamps it with the current time
 * and hands it to the fragment's addViewerData.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.StreamingViewerDTO;

class ViewerAddTask implements Runnable {
	private final LiveViewerFragment owner;
	private final int totalCount;
	private final long publisherId;
	private final long viewerId;
	private final int rank;
	private final String fullName;
	private final String imageUrl;
	private final int contribution;
	private final int level;
	private final int star;
	private final int weight;
	private final int viewerType;

	ViewerAddTask(LiveViewerFragment owner, int totalCount, long publisherId, long viewerId, int rank, String fullName, String imageUrl,
				  int contribution, int level, int star, int weight, int viewerType) {
		this.owner = owner;
		this.totalCount = totalCount;
		this.publisherId = publisherId;
		this.viewerId = viewerId;
		this.rank = rank;
		this.fullName = fullName;
		this.imageUrl = imageUrl;
		this.contribution = contribution;
		this.level = level;
		this.star = star;
		this.weight = weight;
		this.viewerType = viewerType;
	}

	@Override
	public void run() {
		StreamingViewerDTO viewer = new StreamingViewerDTO();
		viewer.setTotalCount(totalCount);
		viewer.setPublisherId(publisherId);
		viewer.setViewerId(viewerId);
		viewer.setRank(rank);
		// The added time is taken when the task runs, not when it was created.
		viewer.setAddedTime(System.currentTimeMillis());
		viewer.setViewerFullName(fullName);
		viewer.setProfileImageURL(imageUrl);
		viewer.setTotalContribution(contribution);
		viewer.setTotalLevel(level);
		viewer.setTotalStar(star);
		viewer.setWeight(weight);
		// A type of 0 becomes 1 and any other value is kept, so the record never holds type 0; for
		// example, 0 gives 1 and 3 stays 3.
		viewer.setViewerType((viewerType) == 0 ? 1 : viewerType);
		owner.addViewerData(viewer);
	}
}
