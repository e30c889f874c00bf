/*
 * Reads image rows from the Android MediaStore and groups them into Album objects keyed by bucket
 * id. getSingleImageMetaData does this synchronously for one URI. getPhoneAlbums checks storage
 * permission, then either runs LoadAlbumsTask in the background or requests the permission. The
 * task scans all external images newest first and adds each readable file to albumMap. It
 * publishes each photo to the callback's updateUI, with its album when that album was just
 * created, and onComplete or onError follows. albumMap is written from the worker thread while the
 * task runs.
 */
package com.lantazo.ring.profile.ui.album;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.lantazo.utils.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Load albums from phone storage
 * Requires WRITE_EXTERNAL_STORAGE permission
 */
public class AlbumLoader {
    /**
     * Reads the first row for the given uri. It returns a Photo only when the file path and bucket
     * id are non-empty and the file exists and is readable; otherwise it returns null. The photo is added
     * to its bucket's album in albumMap, or a new album is created.
     */
    public static Photo getSingleImageMetaData(final Activity activity, Uri path, LinkedHashMap<Long, Album> albumMap) {
        // Same four columns as LoadAlbumsTask reads, so both build Photo objects the same way.
        String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        Cursor cursorPhoto = activity.getContentResolver().query(path, projection, null, null, null);

        // A null or empty cursor skips to the shared close at the end and returns null.
        if (cursorPhoto != null && cursorPhoto.getCount() > 0) {
            Photo photo = null;
            if (cursorPhoto.moveToFirst()) {
                int bucketIdColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int dataColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media.DATA);
                int idColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media._ID);

                String albumIdString = cursorPhoto.getString(bucketIdColumn);
                String albumName = cursorPhoto.getString(bucketNameColumn);
                String photoPath = cursorPhoto.getString(dataColumn);
                String id = cursorPhoto.getString(idColumn);

                if (!TextUtils.isEmpty(photoPath) && !TextUtils.isEmpty(albumIdString)) {
                    File photoFile = new File(photoPath);
                    if (photoFile.exists() && photoFile.canRead()) {
                        long albumId;
                        // A non-numeric bucket id throws NumberFormatException out of this method;
                        // the same holds for the row id parsed below.
                        albumId = Long.valueOf(albumIdString);

                        photo = new Photo();
                        photo.setAlbumName(albumName);
                        photo.setPhotoUri(photoPath);
                        photo.setId(Integer.valueOf(id));

                        // Appending photos to album, loaded from storage media
                        if (albumMap != null && albumMap.containsKey(albumId)) {
                            albumMap.get(albumId).addPhotoToAlbum(photo);
                        } else if (albumMap != null) {
                            Album album = new Album();
                            album.setId(albumId);
                            album.setName(albumName);
                            album.setCoverUri(photo.getPhotoUri());
                            album.addPhotoToAlbum(photo);
                            albumMap.put(albumId, album);
                        }
                        // Closed here because this return skips the shared close below.
                        cursorPhoto.close();
                        return photo;
                    }
                }
            }
        }
        if (cursorPhoto != null) {
            cursorPhoto.close();
        }
        return null;
    }


    /**
     * Results arrive only through the callback; when the task starts, this returns before any
     * album is loaded.
     */
    public static void getPhoneAlbums(Activity activity, LinkedHashMap<Long, Album> albumMap, AlbumLoadCallback callback) {
        loadAlbums(activity, callback, albumMap);
    }


    private static void loadAlbums(Activity activity, AlbumLoadCallback callback, LinkedHashMap<Long, Album> albumMap) {
        // A null map is replaced by a local one, so a caller passing null sees results only
        // through updateUI.
        if (albumMap == null) {
            albumMap = new LinkedHashMap<>();
        }
        // Without permission no task starts and the callback is not called here. The grant result
        // goes to the activity's onRequestPermissionsResult with request code 5.
        if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // THREAD_POOL_EXECUTOR lets this run beside other AsyncTasks instead of waiting on
                // the default serial executor.
                new LoadAlbumsTask(activity, callback, albumMap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new LoadAlbumsTask(activity, callback, albumMap).execute();
            }
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    5);
        }
    }

    /**
     * LoadAlbumsTask calls onComplete with null and onError with 0. Data comes through updateUI as
     * either one Photo or a Photo followed by its new Album.
     */
    public interface AlbumLoadCallback {
        public void onComplete(Vector<Album> gridViewItems);

        public void onError(int error);

        public void updateUI(Object... data);
    }

    /**
     * Progress values are a Photo, or a Photo and its new Album. The result is the album list, or
     * null when the query found no rows.
     */
    private static class LoadAlbumsTask extends AsyncTask<Void, Object, ArrayList<Album>> {

         AlbumLoadCallback callback;
         Activity activity;
         LinkedHashMap<Long, Album> albumMap;

        public LoadAlbumsTask(Activity activity, AlbumLoadCallback callback, LinkedHashMap<Long, Album> albumMap) {
            this.activity = activity;
            this.callback = callback;
            this.albumMap = albumMap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<Album> doInBackground(Void... imageModels) {
            String[] projection = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Newest first: each album's first photo, which becomes its cover, is its newest
            // image. Because albumMap keeps insertion order, albums are also ordered by their
            // newest image.
            Cursor cursorPhoto = activity.getContentResolver().query(uri, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            if (cursorPhoto != null && cursorPhoto.getCount() > 0) {
                if (cursorPhoto.moveToFirst()) {
                    int bucketIdColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    int bucketNameColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dataColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media.DATA);
                    int idColumn = cursorPhoto.getColumnIndex(MediaStore.Images.Media._ID);

                    // do-while because moveToFirst already placed the cursor on the first row.
                    do {
                        String albumIdString = cursorPhoto.getString(bucketIdColumn);
                        String albumName = cursorPhoto.getString(bucketNameColumn);
                        String path = cursorPhoto.getString(dataColumn);
                        String id = cursorPhoto.getString(idColumn);
                        // Rows with an empty path or bucket id, or whose file is missing or
                        // unreadable, are skipped without any progress update.
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(albumIdString)) {
                            File photoFile = new File(path);
                            if (photoFile.exists() && photoFile.canRead()) {
                                long albumId = Long.valueOf(albumIdString);
                                Photo photo = new Photo();
                                photo.setAlbumName(albumName);
                                photo.setPhotoUri(path);
                                photo.setId(Integer.valueOf(id));

                                // Appending photos to album, loaded from storage media
                                boolean newAlbum = false;
                                if (albumMap.containsKey(albumId)) {
                                    albumMap.get(albumId).addPhotoToAlbum(photo);
                                } else {
                                    Album album = new Album();
                                    album.setId(albumId);
                                    album.setName(albumName);
                                    album.setCoverUri(photo.getPhotoUri());
                                    album.addPhotoToAlbum(photo);
                                    albumMap.put(albumId, album);
                                    newAlbum = true;

                                }
                                if (newAlbum)
                                    publishProgress(photo, albumMap.get(albumId));
                                else {
                                    publishProgress(photo);
                                }
                            }
                        }
                    } while (cursorPhoto.moveToNext());
                }
                cursorPhoto.close();
            } else {
                // This branch is taken when the query returned no cursor or no rows. The null
                // result makes onPostExecute report error 0.
                if (cursorPhoto != null) {
                    cursorPhoto.close();
                }
                return null;
            }

            // onPostExecute reports only completion with it, so results reach the caller only
            // through the updateUI calls.
            return new ArrayList<>(albumMap.values());
        }

        @Override
        protected void onProgressUpdate(Object... objects) {
            if (objects != null && objects.length > 0) {
                // updateUI receives the same array that publishProgress was given.
                if (callback != null)
                    callback.updateUI(objects);
            }
        }

        @Override
        protected void onPostExecute(ArrayList<Album> albums) {
            // Runs on the UI thread after every updateUI queued by publishProgress, with null for
            // onComplete as before.
            if (albums != null) {
                callback.onComplete(null);
            } else {
                callback.onError(0);
            }
        }
    }


}
