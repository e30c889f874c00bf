/*
 * Plain holder for one album: an id, a display name, a cover image and the paths of the images it
 * holds.
 */
package com.lantazo.gallery;

import java.util.ArrayList;

public class Album {
    private long id;
    private String albumName;
    private String coverImage;

    /**
     * Returns the live list, not a copy, so callers that add paths change this album; it starts
     * empty, never null.
     */
    public ArrayList<String> getImagePathList() {
        return imagePathList;
    }

    private ArrayList<String> imagePathList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }


}
