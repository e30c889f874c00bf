/*
 * Serializable media record. Its string fields default to empty, its numeric fields to zero except
 * sourceId and priority at -1, and its boolean flags to false. Setting the stream URL, the
 * thumbnail URL or the duration stores the field and then calls a matching hook method. Items
 * compare by mediaId, so sorting puts larger ids first.
 */
package com.lantazo.filetransfer.datamodel;

import java.io.Serializable;

public class MediaItem implements Serializable, Comparable<MediaItem> {

    private int index = 0;
    private long mediaId;
    private int mediaType = 0;
    private String streamUrl = "";
    private long duration;
    private String thumbImageUrl = "";
    private String title = "";
    private String artist = "";
    private String album = "";
    private String genre = "";
    private String folder = "";
    private String path = "";
    private int width = 0;
    private int height = 0;
    private String mimeType = "";
    private int bitRate = 0;
    private int sampleRate = 0;
    private String codec = "";
    private long startTime = 0;
    private long endTime = 0;
    /**
     * sourceId and priority default to -1, unlike the other int fields, which start at 0.
     */
    private int sourceId = -1;
    private int status = 0;
    private int priority = -1;
    private boolean isFavorite = false;
    private boolean isLocal = false;

    /**
     * Leaves mediaType at its default of 0.
     */
    public MediaItem() {
        super();
    }

    public MediaItem(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
        // The field is assigned before this hook runs, so the hook sees the new URL;
        // setThumbImageUrl and setDuration follow the same order.
        updateStreamInfo();
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
        setThumbImageUrlWithPrefix();
    }

    public long getMediaId() {
        return mediaId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        setShowableDuration();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }


    private void updateStreamInfo() {
    }

    public void setShowableDuration() {
    }

    public void setThumbImageUrlWithPrefix() {
    }

    /**
     * Returns the other item's id minus this id, cast to int. With this id 5 and the other 9, the
     * result is 4, so this item sorts after the other and a sort yields descending ids.
     */
    public int compareTo(MediaItem mediaItem) {
        return (int) (mediaItem.getMediaId() - this.mediaId);
    }
}
