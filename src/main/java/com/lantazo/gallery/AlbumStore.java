package com.lantazo.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * The device's photo albums (one per media-store bucket), kept between the album list and the
 * album's image grid. PhotoGalleryActivity clears and refills it before showing the list.
 */
class AlbumStore {
    static final LinkedHashMap<Long, Album> albumsById = new LinkedHashMap<>();

    /**
     * Reads every external image, newest first. Only readable files are kept; the first image of a
     * bucket becomes its album's cover.
     */
    static void collectPhoneAlbumsImages(Activity activity) {
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return;
            }
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                if (!file.exists() || !file.canRead()) {
                    continue;
                }
                long bucketId = cursor.getLong(bucketIdColumn);
                Album album = albumsById.get(bucketId);
                if (album == null) {
                    album = new Album();
                    album.setId(bucketId);
                    album.setAlbumName(cursor.getString(bucketNameColumn));
                    album.setCoverImage(path);
                    albumsById.put(bucketId, album);
                }
                album.getImagePathList().add(path);
            }
        } catch (Exception e) {
            com.lantazo.log.DebugLog.printStackTrace("AlbumStore", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
