/*
 * FileProvider subclass with a helper that builds a content URI for a file. The authority is the
 * package name plus ".provider", which must match the provider declared in the manifest.
 */
package com.lantazo.filetransfer.utils;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.lantazo.ring.App;

import java.io.File;

public class TransferFileProvider extends FileProvider {
    public static Uri getFileUri(@NonNull Context context, @NonNull File file) {
        String authority = App.getContext().getPackageName() + ".provider";

        return getUriForFile(context, authority, file);
    }
}
