package com.lantazo.adSdk.model;

import java.io.Serializable;

/**
 * One media file of a parsed ad: its URL and MIME type.
 */
public class MediaFile implements Serializable {
    private String value;
    private String type;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
