/*
 * Holds one phone storage album: its bucket id, name, cover path and its photos keyed by photo id
 * in insertion order. addPhotoToAlbum ignores null photos and ids already present, and it keeps
 * size equal to the map's count.
 */
package com.lantazo.ring.profile.ui.album;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Photo Album
 */

public class Album {

    private long id;
    private String name;
    private String coverUri;
    private LinkedHashMap<Integer, Photo> photos;
    /**
     * Count cached by addPhotoToAlbum; it stays 0 until the first photo is added.
     */
    private int size;

    public Album() {
        photos = new LinkedHashMap<>();
    }

    public Album(String name) {
        this.name = name;
        photos = new LinkedHashMap<>();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    /**
     * Returns a new list in insertion order, or null rather than an empty list when no photo has
     * been added.
     */
    public ArrayList<Photo> getPhotos() {
        if (photos != null && photos.size() > 0)
            return new ArrayList<>(photos.values());
        return null;
    }


    public void addPhotoToAlbum(Photo photo) {
        if (photo != null && photos != null) {
            if (!photos.containsKey(photo.getId())) {
                photos.put(photo.getId(), photo);
                size = photos.size();
            }
        }
    }
}
