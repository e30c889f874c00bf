/*
 * Serializable base for media records. Subclasses pass a media type to the protected constructor,
 * which also sets visible to true and index and count to zero.
 */
package com.lantazo.filetransfer.datamodel;

import java.io.Serializable;

public abstract class BaseMediaItem implements Serializable {

    protected int mediaType;
    protected String mainUrl;
    /**
     * tag and subtitle start empty rather than null.
     */
    protected String tag = "";
    protected String subtitle = "";

    protected boolean visible;

    protected int index;
    protected int count;

    protected BaseMediaItem(int mediaType) {
        this.mediaType = mediaType;
        visible = true;
        index = 0;
        count = 0;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }
}
