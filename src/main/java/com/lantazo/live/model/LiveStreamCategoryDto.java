/*
 * Serializable live stream category that carries a room id, name, description, banner image, live
 * user count, weight, and visible and hidden flags. It reports live item type 2 through
 * LiveItemTypeProvider and sorts by weight from highest to lowest.
 */
package com.lantazo.live.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class LiveStreamCategoryDto implements LiveItemTypeProvider, Serializable, Comparable<LiveStreamCategoryDto> {

    /**
     * A boxed Long, so getRoomId returns null when no id was set, and unboxing that result into a
     * long would throw NullPointerException.
     */
    private Long roomId;
    private String roomName;
    private String description;
    private String bannerImage;
    private long liveUserCount;
    private int weight;
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public long getLive_user_count() {
        return liveUserCount;
    }

    public void setLive_user_count(long liveUserCount) {
        this.liveUserCount = liveUserCount;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * visible and hidden are stored separately, and neither setter changes the other.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private boolean hidden;

    @Override
    public String toString() {
        return "LiveStreamCategoryDTO{" +
                "roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", description='" + description + '\'' +
                ", bannerImage='" + bannerImage + '\'' +
                ", live_user_count=" + liveUserCount +
                '}';
    }

    /**
     * Heavier categories sort first: weights 8 and 3 return -1, so the weight-8 category comes
     * first. Equal weights return 0 and keep their relative order under a stable sort such as
     * Collections.sort.
     */
    @Override
    public int compareTo(@NonNull LiveStreamCategoryDto liveStreamCategoryDTO) {
        if (getWeight() > liveStreamCategoryDTO.getWeight())
            return -1;
        else if (getWeight() < liveStreamCategoryDTO.getWeight())
            return 1;
        else return 0;
    }

    @Override
    public int getLiveItemType() {
        // The type is fixed for every instance, unlike LiveHeaderItem, whose type is passed in.
        return 2;
    }
}
