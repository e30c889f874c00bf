/*
 * Resolves a picked Uri to a local path that can be read for upload. A file Uri is used as it is.
 * A content Uri first tries the provider's data column, and otherwise its stream is copied into a
 * cache subfolder. queryString is the shared lookup of one column in the first row; it returns
 * null on any failure so that getPath can fall back to the copy.
 */
package com.lantazo.cloudstorage.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path that can be uploaded.
 */
public class PathUtils {

    /**
     * A file: Uri gives its path; a content: Uri gives the file behind it when the provider names
     * one, or else a copy of its content in the app's cache folder.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No file picked");
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            throw new IOException("Unsupported uri " + uri);
        }
        // The data column may name a path the app cannot read, so that path is used only when
        // canRead succeeds.
        String dataPath = queryString(context, uri, MediaStore.MediaColumns.DATA);
        if (dataPath != null && new File(dataPath).canRead()) {
            return dataPath;
        }
        String name = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null || name.trim().length() == 0) {
            // A missing or blank name becomes "upload_" plus the current millis. Slashes are
            // replaced so the name stays inside the cache folder, and an earlier copy with the
            // same name is overwritten.
            name = "upload_" + System.currentTimeMillis();
        }
        name = name.replace('/', '_');
        File folder = new File(context.getCacheDir(), "cloud_upload");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Could not make " + folder);
        }
        File copy = new File(folder, name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Could not read " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(copy);
            try {
                // Copies 64 KiB at a time until read returns -1. out is closed before in, and in
                // is closed even when opening the output fails.
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return copy.getAbsolutePath();
    }

    private static String queryString(Context context, Uri uri, String column) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null);
            // Only the first row is read. A null cursor, an empty result, an absent column or a
            // provider error all give null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // the provider has no such column
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
