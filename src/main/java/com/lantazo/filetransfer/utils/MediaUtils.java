/*
 * Reads audio entries from the device media store, loads album art bitmaps and pushes images into
 * views through Glide. fetchAudioMetaData queries the songs of one album, builds a MediaItem for
 * each titled row and appends it to the caller's list, calling fetchSongCoverImage for each row
 * along the way. The two Glide helpers differ in caching and placeholders. setImage skips disk
 * caching and reports failures through ImageLoadListener. loadImage caches everything and picks a
 * placeholder by media type.
 */
package com.lantazo.filetransfer.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.filetransfer.datamodel.MediaItem;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MediaUtils {
    private static String tag = "MediaHelper";

    /**
     * The id is passed as the selection argument for ALBUM_ID, so only that album's tracks are
     * read, and item becomes the thumbnail URL of every created entry. Errors are logged, and the
     * list keeps whatever rows were added before the failure. The finally block closes the cursor
     * whenever the query returned one.
     */
    public static void fetchAudioMetaData(Activity activity, ArrayList<MediaItem> mediaItems, String id, String item) {

        Cursor cursor = null;


        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST};
        String[] columns = {"" + id};
        String selection = MediaStore.Audio.Media.ALBUM_ID + "=?";

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        try {

            ContentResolver cr = activity.getContentResolver();
            cursor = cr.query(uri, projection, selection, columns, null);
            DebugLog.debugLog(tag, " albumName " + id + "  " + cursor.getCount());

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int albumColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID);
                    int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
                    int durationColum = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION);
                    int artistColum = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);

                    do {

                        String title = cursor.getString(titleColumn);

                        // Artist falls back to "<unknown>" only when reading the column throws.
                        String artist = "<unknown>";
                        try {
                            artist = cursor.getString(artistColum);
                        } catch (Exception e) {
                        }
                        long duration = cursor.getLong(durationColum);
                        int t = cursor.getInt(albumColumn);
                        fetchSongCoverImage(activity, t, R.drawable.i_transfer_audio_color_bg);

                        // Rows with a null title are skipped entirely.
                        if (title != null) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                            MediaItem mediaItem = new MediaItem(1);
                            mediaItem.setIsLocal(true);
                            mediaItem.setStreamUrl(path);
                            mediaItem.setThumbImageUrl(item);
                            mediaItem.setTitle(title);
                            mediaItem.setArtist(artist);

                            // Media store durations are in milliseconds: 215000 becomes 215
                            // seconds, and any remainder is truncated.
                            mediaItem.setDuration(TimeUnit.MILLISECONDS.toSeconds(duration));
                            mediaItems.add(mediaItem);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            DebugLog.errorLog("MediaHelper", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    public static Bitmap fetchSongCoverImage(Context context, int albumId, int defaultImageId) {
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap thumb = null;

        //get album art uri
        Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
        Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, albumId);

        //get bitmap image
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(albumArtUri, "r");

            if (pfd != null) {
                FileDescriptor fd = pfd.getFileDescriptor();
                thumb = BitmapFactory.decodeFileDescriptor(fd);
                if (thumb == null) {
                    //get default image as bitmap
                    thumb = BitmapFactory.decodeResource(context.getResources(), defaultImageId);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            //get default image as bitmap
            thumb = BitmapFactory.decodeResource(context.getResources(), defaultImageId);
        } catch (Exception e) {
            //get default image as bitmap
            thumb = BitmapFactory.decodeResource(context.getResources(), defaultImageId);
        } finally {
            try {
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException ignored) {
            }
            try {
                metaRetriver.release();
            } catch (Exception ignored) {
            }
        }

        DebugLog.debugLog(tag, " BITMAP albumArtUri " + albumArtUri.getPath());

        return thumb;
    }

    /**
     * for load and show image in imageview
     *
     * @param imageView
     * @param url
     */
    public static void setImage(ImageView imageView, String url) {
        // Loads a half-size thumbnail alongside the full image, without disk caching, and the
        // listener replaces a failed load with a dark gray fill. Any exception or OutOfMemoryError
        // raised during setup is dropped.
        try {
            Glide.with(App.getContext())
                    .load(url)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new ImageLoadListener(imageView))
                    .into(imageView);
            imageView.setScaleType(ScaleType.FIT_XY);
        } catch (OutOfMemoryError error) {
        } catch (Exception e) {
        }
    }


    /**
     * type is compared ignoring case and must not be null. Types other than video or audio leave
     * the placeholder id at 0.
     */
    public static void loadImage(String imageUrl, ImageView imageView, String type) {
        int placeHolder = 0;
        if (type.equalsIgnoreCase("video")) {
            placeHolder = R.color.dark_gray;
        } else if (type.equalsIgnoreCase("audio")) {
            placeHolder = R.drawable.media_music_default_icon;
        }

        DebugLog.debugLog(tag, "load url : " + imageUrl);
        // Caches both source and transformed images on disk, and cross-fades the result in.
        Glide.with(App.getContext())
                .load(imageUrl)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolder)
                .into(imageView);
    }
}
