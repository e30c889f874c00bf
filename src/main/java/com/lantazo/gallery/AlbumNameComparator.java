/*
 * Orders albums by name while ignoring case, so "apple" sorts before "Banana".
 */
package com.lantazo.gallery;

import java.util.Comparator;

class AlbumNameComparator implements Comparator<Album> {
    final PhotoGalleryActivity.LoadAlbumsTask task;

    AlbumNameComparator(PhotoGalleryActivity.LoadAlbumsTask task) {
        this.task = task;
    }

    @Override
    public int compare(Album album1, Album album2) {
        int result = 0;
        // Any exception, such as a null album, is swallowed and leaves result at 0, so that pair
        // compares as equal.
        try {
            String name1 = album1.getAlbumName();
            String name2 = album2.getAlbumName();
            // albums without a name sort before named albums and equal each other
            if (name1 == null || name2 == null) {
                result = (name1 == null ? 0 : 1) - (name2 == null ? 0 : 1);
            } else {
                result = name1.compareToIgnoreCase(name2);
            }
        } catch (Exception e) {
        }
        return result;
    }
}
