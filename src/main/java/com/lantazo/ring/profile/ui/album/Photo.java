/*
 * Carries one MediaStore image: its integer row id, which Album uses as its map key, its file
 * path, its bucket name, and checked and checkedInt selection state for callers.
 */
package com.lantazo.ring.profile.ui.album;

/**
 * photo model
 */
public class Photo {
    /**
     * Album keys photos by this value, so two photos with the same id are stored once.
     */
    private int id;
    private int checkedInt;
    private boolean checked;
    private String photoUri;
    private String albumName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String uri) {
        photoUri = uri;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCheckedInt() {
        return checkedInt;
    }

    public void setCheckedInt(int checkedInt) {
        this.checkedInt = checkedInt;
    }
}
