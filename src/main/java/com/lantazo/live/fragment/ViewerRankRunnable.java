/*
 * Turns one viewer record into a StreamingViewerDTO and hands it to the publisher fragment's
 * addViewerData. Every field is copied as given. The added time is stamped when the runnable runs,
 * not when it was created.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.StreamingViewerDTO;

final class ViewerRankRunnable implements Runnable {
    final int contribution;
    final int level;
    final String profileImageUrl;
    final int rank;
    final long streamerUtId;
    final int totalCount;
    final int vStar;
    final int vWeight;
    final long viewerId;
    final String viewerName;
    final int viewerType;
    final LivePublisherFragment fragment;

    ViewerRankRunnable(LivePublisherFragment livePublisherFragment, int totalCount, long streamerUtId, long viewerId, int rank, String viewerName, String profileImageUrl, int contribution, int level, int vStar, int vWeight, int viewerType) {
        this.fragment = livePublisherFragment;
        this.totalCount = totalCount;
        this.streamerUtId = streamerUtId;
        this.viewerId = viewerId;
        this.rank = rank;
        this.viewerName = viewerName;
        this.profileImageUrl = profileImageUrl;
        this.contribution = contribution;
        this.level = level;
        this.vStar = vStar;
        this.vWeight = vWeight;
        this.viewerType = viewerType;
    }

    @Override
    public void run() {
        // A new DTO is built on every run, so running the same runnable twice passes two separate
        // objects to addViewerData.
        StreamingViewerDTO model = new StreamingViewerDTO();
        model.setTotalCount(this.totalCount);
        model.setPublisherId(this.streamerUtId);
        model.setViewerId(this.viewerId);
        model.setRank(this.rank);
        model.setAddedTime(System.currentTimeMillis());
        model.setViewerFullName(this.viewerName);
        model.setProfileImageURL(this.profileImageUrl);
        model.setTotalContribution(this.contribution);
        model.setTotalLevel(this.level);
        model.setTotalStar(this.vStar);
        model.setWeight(this.vWeight);
        // A viewer type of 0 is stored as 1; any non-zero type, e.g. 3, passes through unchanged.
        model.setViewerType(this.viewerType == 0 ? 1 : this.viewerType);
        this.fragment.addViewerData(model);
    }
}
