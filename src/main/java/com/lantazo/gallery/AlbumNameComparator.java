package com.lantazo.gallery;

import java.util.Comparator;

class AlbumNameComparator implements Comparator<Album> {
    final PhotoGalleryActivity.LoadAlbumsTask adapter;

    AlbumNameComparator(PhotoGalleryActivity.LoadAlbumsTask adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Album album1, Album album2) {
        int result = 0;
        try {
            result = album1.getAlbumName().compareToIgnoreCase(album2.getAlbumName());
        } catch (Exception e) {
            // albums without a name are treated as equal
        }
        return result;
    }
}
