package com.lantazo.cloudstorage.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.cloudstorage.MediaFileViewActivity;
import com.lantazo.cloudstorage.model.CloudAccount;
import com.lantazo.filetransfer.utils.TransferFileProvider;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;

import java.io.File;

/**
 * The cloud storage account and the file actions of the cloud screens: opening files, sharing
 * links and picking files to upload.
 */
public class CloudFileHelper {

    private static final String logTag = "CloudFileHelper";

    /**
     * Request code of the system pickers; the cloud folder screen uploads what comes back with it.
     */
    public static final int PICK_FILE_REQUEST = 1313;

    /**
     * The account from the settings; without one, the signed-in user's own folder (cloud_v1/ringID/)
     * on the image server that the bootstrap handed out, with the user's ringID and password. Null
     * when there is neither.
     */
    public static CloudAccount getCloudUserDTO() {
        String serverUrl = AppPrefs.getCloudServerUrl();
        if (TextUtils.isEmpty(serverUrl)) {
            if (!UserHelper.isLoogedIn() || TextUtils.isEmpty(AppPrefs.getImageServerBaseUrl())) {
                return null;
            }
            return new CloudAccount(AppPrefs.getImageServerBaseUrl() + "cloud_v1/" + UserHelper.getUserIdentity() + "/",
                    UserHelper.getUserIdentity(), UserHelper.getUserPassword());
        }
        return new CloudAccount(serverUrl, AppPrefs.getCloudAccountName(), AppPrefs.getCloudAccountPass());
    }

    /**
     * Mime type by the file name's extension, "application/octet-stream" when unknown.
     */
    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mimeType = null;
        if (!TextUtils.isEmpty(extension)) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mimeType == null ? "application/octet-stream" : mimeType;
    }

    /**
     * Opens a local file in an app that views its type.
     */
    public static void openFile(File file) {
        if (file == null || !file.exists()) {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.could_not_read_file_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Uri uri = TransferFileProvider.getFileUri(App.getContext(), file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, getMimeType(file.getAbsolutePath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            App.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.cloud_no_app_to_open), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Does what the public link was asked for: R.id.menu_send_to sends the link to another app,
     * R.id.menu_open_file shows the linked media (as a picture when it is in the images folder).
     */
    public static void typeWiseShareHandler(Activity activity, int actionId, String shareLink, boolean isImagesFolder) {
        if (activity == null || TextUtils.isEmpty(shareLink)) {
            return;
        }
        if (actionId == R.id.menu_send_to) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareLink);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.cloud_send_to)));
        } else if (actionId == R.id.menu_open_file) {
            Intent intent = new Intent(activity, MediaFileViewActivity.class);
            intent.putExtra(MediaFileViewActivity.urlExtra, shareLink);
            intent.putExtra(MediaFileViewActivity.isImageViewExtra, isImagesFolder);
            activity.startActivity(intent);
        }
    }

    public static void openSystemImageFile(Activity activity) {
        pickFile(activity, "image/*");
    }

    public static void openSystemMovieFile(Activity activity) {
        pickFile(activity, "video/*");
    }

    public static void openSystemMusicFile(Activity activity) {
        pickFile(activity, "audio/*");
    }

    public static void openSystemVideoFile(Activity activity) {
        pickFile(activity, "video/*");
    }

    private static void pickFile(Activity activity, String type) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.cloud_select_file)), PICK_FILE_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.cloud_no_app_to_open), Toast.LENGTH_SHORT).show();
        }
    }
}
