/*
 * Serializable base for media entries: subclasses fix a media type in the constructor and fill the
 * protected URL and label fields directly, while callers use the getters and setters.
 */
package com.lantazo.newsfeed.model;

import java.io.Serializable;

public abstract class MediaSource implements Serializable {

    protected String url;

    protected String mainUrl;

    /**
     * Kept apart from mediaType: sourceType changes only through setSourceType, mediaType only
     * through the constructor.
     */
    protected int sourceType;
    private String originalPath;

    protected String label = "";
    protected int mediaType = 0;
    protected boolean cacheEnabled = true;
    protected int retryCount = 0;
    protected int priority = 0;
    protected String tag = "";

    protected MediaSource(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mediaUrl) {
        this.mainUrl = mediaUrl;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
