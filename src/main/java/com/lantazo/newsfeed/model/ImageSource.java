/*
 * Media source for an image URL with an empty label, tagged with media type 3; width and height
 * stay 0 until set.
 */
package com.lantazo.newsfeed.model;

public class ImageSource extends MediaSource {

    private int imageWidth;
    private int imageHeight;

    public ImageSource(String url) {
        super(3);
        this.url = url;
        this.label = "";
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
