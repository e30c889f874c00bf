/*
 * Video record built on BaseMediaItem with media type 3. It adds size, duration, an int video
 * size, a thumbnail URL, a title, a description, a bucket name and a selected flag. The thumbnail
 * URL, title and description start empty, and selected starts false.
 */
package com.lantazo.filetransfer.datamodel;

public class VideoItem extends BaseMediaItem implements Comparable{

    /**
     * fileSize is a long, while videoSize below is a separate int; setting one leaves the other
     * unchanged.
     */
    private long fileSize;
    private long duration;
    private int videoSize;
    private String thumbImageUrl = "";
    private String title = "";
    private String description = "";
    private String bucketName;

    private boolean selected;

    public VideoItem() {
        // Passes 3 as the media type; the base constructor also sets visible to true and index and
        // count to zero.
        super(3);
        selected = false;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;

    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    @Override
    public int compareTo(Object o) {
        return 1;
    }
}
