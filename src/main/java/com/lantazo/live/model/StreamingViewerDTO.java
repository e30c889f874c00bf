/*
 * Models one viewer of a live stream: identity, gift details, ranking totals and display hints
 * such as bubble type and a profile color. The color comes from the shared
 * CommonUtils.profileColors palette. It is refreshed whenever setViewerId runs, and if it was
 * never set it is filled in lazily by getGhostProfileColor. Viewers compare by sortValue, highest
 * first, which is the only ordering this class defines.
 */
package com.lantazo.live.model;

import androidx.annotation.NonNull;

import com.lantazo.ring.CommonUtils;

import java.util.Random;

public class StreamingViewerDTO implements Comparable<StreamingViewerDTO> {

	private long viewerId;
	private String viewerFullName;
	private String profileImageUrl;
	private long addedTime;
	private long totalCount;
	private long giftId;
	private int giftAmount;
	private String giftUrl;
	private long publisherId;
	private int rank;
	private int totalContribution;
	private int totalStar;
	private int totalLevel;
	private int weight;
	private int sortValue;
	private int bubbleType;
	private int viewerType;
	/**
	 * A value of 0 means no color has been picked yet; getGhostProfileColor relies on this to
	 * decide when to compute one.
	 */
	private int profileColor;
	private String giftName;

	public int getViewerType() {
		return viewerType;
	}

	public void setViewerType(int type) {
		this.viewerType = type;
	}

	public int getBubbleType() {
		return bubbleType;
	}

	public void setBubbleType(int bubbleType) {
		this.bubbleType = bubbleType;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public void setPublisherId(long publisherId) {
		this.publisherId = publisherId;
	}

	public long getViewerId() {
		return viewerId;
	}

	public void setViewerId(long viewerId) {
		this.viewerId = viewerId;
		// Recomputes the color so that it follows the new id. For example, id 13 picks palette
		// index 5.
		setProfileColor();
	}

	public String getViewerFullName() {
		return viewerFullName;
	}

	public void setViewerFullName(String viewerFullName) {
		this.viewerFullName = viewerFullName;
	}

	public String getProfileImageURL() {
		return profileImageUrl;
	}

	public void setProfileImageURL(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public void setAddedTime(long addedTime) {
		this.addedTime = addedTime;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public long getGiftId() {
		return giftId;
	}

	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	public void setGiftAmount(int giftAmount) {
		this.giftAmount = giftAmount;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getTotalContribution() {
		return totalContribution;
	}

	public void setTotalContribution(int totalContribution) {
		this.totalContribution = totalContribution;
	}

	public int getTotalStar() {
		return totalStar;
	}

	public void setTotalStar(int totalStar) {
		this.totalStar = totalStar;
	}

	public int getTotalLevel() {
		return totalLevel;
	}

	public void setTotalLevel(int totalLevel) {
		this.totalLevel = totalLevel;
	}

	public int getSortValue() {
		return sortValue;
	}

	public void setSortValue(int sortValue) {
		this.sortValue = sortValue;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	@Override
	public int compareTo(@NonNull StreamingViewerDTO o) {
		// Subtracting this viewer's value from o's gives descending order. Example: o.sortValue 10
		// and this.sortValue 4 returns 6, so this viewer sorts after o. Equal values return 0.
		return o.getSortValue() - sortValue;
	}

	/**
	 * Computes the color on first use only while profileColor is still 0. Once a color is stored,
	 * later reads return that same value even if it was chosen at random.
	 */
	public int getGhostProfileColor() {
		if (profileColor == 0) {
			setProfileColor();
		}
		return profileColor;
	}

	/**
	 * Can be called directly to recolor. For viewerId 0 or below, each call draws a new random
	 * entry, so repeated direct calls may change the color.
	 */
	public void setProfileColor() {
		// Known viewers get a stable color from their id, others a random one
		if (viewerId > 0) {
			// viewerId is positive here, so the remainder lies in 0..7 before the cast. Example:
			// id 16 gives index 0 and id 13 gives index 5. The palette must hold at least eight
			// entries, or an index can fall outside the array.
			this.profileColor = CommonUtils.profileColors[(int) (viewerId % 8)];
			return;
		}
		// A fresh Random per call; nextInt bounds the index to 0..length-1 and throws
		// IllegalArgumentException if the palette is empty.
		Random random = new Random();
		this.profileColor = CommonUtils.profileColors[random.nextInt(CommonUtils.profileColors.length)];
	}

	@Override
	public String toString() {
		// Prints profileColor as currently stored, so an entry whose color was never requested
		// shows 0.
		return "StreamingViewerDTO{" +
				"viewerId=" + viewerId +
				", viewerFullName='" + viewerFullName + '\'' +
				", profileImageURL='" + profileImageUrl + '\'' +
				", addedTime=" + addedTime +
				", totalCount=" + totalCount +
				", giftId=" + giftId +
				", giftAmount=" + giftAmount +
				", giftUrl='" + giftUrl + '\'' +
				", publisherId=" + publisherId +
				", rank=" + rank +
				", totalContribution=" + totalContribution +
				", totalStar=" + totalStar +
				", totalLevel=" + totalLevel +
				", weight=" + weight +
				", sortValue=" + sortValue +
				", bubbleType=" + bubbleType +
				", viewerType=" + viewerType +
				", profileColor=" + profileColor +
				", giftName='" + giftName + '\'' +
				'}';
	}
}
