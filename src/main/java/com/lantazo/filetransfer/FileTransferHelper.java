/*
 * Static helpers for the transfer screens. They build the iTransfer save folder, format byte
 * counts, show the selected-files dialog, start installers, apps and documents by intent, check
 * for installed packages and load thumbnails with Glide. The dialog reads FileTransferManager's
 * shared selection and total size. Thumbnail loads skip Glide's disk cache and fall back to a
 * placeholder on failure.
 */
package com.lantazo.filetransfer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.filetransfer.adapter.SelectedFilesAdapter;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileTransferHelper {
    /**
     * Folder under the external storage root; FileStatsLoader appends it to measure the folder
     * size, and iTransferFileSaveDirectory spells the same path literally.
     */
    public static String ITRANSFER_DIRECTORY = "/ringID_Itransfer/";
    public static String SENDING_SUCCESS_EVENT = "file.sending.success";
    private static String LOG_TAG = "FileTransferConstant";

    /**
     * Returns a subfolder of the iTransfer directory, creating it and any missing parents when
     * absent; e.g. "images" gives <external root>/ringID_Itransfer/images.
     */
    public static File iTransferFileSaveDirectory(String fileEx) {
        File recordOutput = new File(
                Environment.getExternalStorageDirectory().getAbsoluteFile() + "/ringID_Itransfer/" + fileEx);
        DebugLog.debugLog(LOG_TAG, " recordOutput = " + recordOutput);
        if (!recordOutput.exists()) recordOutput.mkdirs();
        return recordOutput;
    }

    public static String readableFileSize(long size) {
        if (size <= 0) return "0 Byte";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is floor(log base 1024 of size), used as the unit index; e.g. 1536 gives
        // 3.186/3.010 ≈ 1.06, so index 1, 1536/1024 = 1.5, shown as "1.5 KB".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " +
                units[digitGroups];
    }

    /**
     * Builds and shows the selected-files dialog, with the clear control, the total selected size
     * and a list of the selected items.
     */
    public static void showSelectedItem(Activity activity, LogActionListener listener) {
        final AlertDialog.Builder alert_box;

        alert_box = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.selected_file_screen, null);
        alert_box.setView(view);
        // The dialog is created before wiring the views so ClearSelectionListener can dismiss it
        // and SelectedFilesAdapter receives the same instance.
        final AlertDialog alertDialog = alert_box.create();
        TextView selectedItem = view.findViewById(R.id.btn_clear);
        selectedItem.setOnClickListener(new ClearSelectionListener(alertDialog, listener));
        TextView totalSizeText = view.findViewById(R.id.total_selected_file_size);

        totalSizeText.setText(FileTransferManager.getInstance().getTotalSelectedFileSize());

        RecyclerView recyclerView = view.findViewById(R.id.selected_file_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Copies the selection's values into a new list for the adapter.
        ArrayList list = new ArrayList<>(FileTransferManager.getInstance().getSelectedItemToSend().values());

        SelectedFilesAdapter selectedFilesAdapter = new SelectedFilesAdapter(activity, list, alertDialog, totalSizeText, listener);

        recyclerView.setAdapter(selectedFilesAdapter);

        alertDialog.show();
    }

    /**
     * Asks the system to open the file as an APK package archive, starting it in a new task.
     */
    public static void installPackage(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Starts the package's launcher activity; a missing launch intent is turned into
     * NameNotFoundException and ignored, so nothing opens.
     */
    public static void runApps(Activity activity, String pkgName) {
        PackageManager manager = activity.getPackageManager();
        try {
            Intent launchIntent = manager.getLaunchIntentForPackage(pkgName);
            if (launchIntent == null) {
                throw new PackageManager.NameNotFoundException();
            }
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(launchIntent);
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    /**
     * True when getPackageInfo finds the package named by uri; false when it throws
     * NameNotFoundException.
     */
    public static boolean appInstalledOrNot(Activity activity, String uri) {
        PackageManager pm = App.getContext().getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Loads the image at filePath with a half-size thumbnail first. On failure
     * FilePictureLoadListener shows placeHolder, and exceptions while building the request are
     * swallowed.
     */
    public static void setFilePicture(String filePath, ImageView imageView, int placeHolder) {
        try {
            Glide.with(App.getContext())
                    .load(filePath)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new FilePictureLoadListener(imageView, placeHolder))
                    .into(imageView);

        } catch (Exception e) {
        }
    }

    /**
     * Same request as setFilePicture, but SelectedFilePictureLoadListener also clears the view's
     * background.
     */
    public static void setSelectedFilePicture(String filePath, ImageView imageView, int placeHolder) {
        try {
            Glide.with(App.getContext())
                    .load(filePath)
                    .thumbnail(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .listener(new SelectedFilePictureLoadListener(imageView, placeHolder))
                    .into(imageView);

        } catch (Exception e) {
        }
    }

    /**
     * Opens the file with ACTION_VIEW, typed by its extension's MIME type; e.g. report.pdf gives
     * extension pdf and application/pdf.
     */
    public static void openDocument(Activity activity, String path) {
        String type = null;
        Intent open = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        DebugLog.debugLog(LOG_TAG, "extension == " + extension + " mimetype == " + type);
        if (extension.equalsIgnoreCase("") || type == null) {
            // if there is no extension or there is no definite mimetype, still try to open the file
            type = "text/*";
        }
        // load data to open from Uri
        open.setDataAndType(Uri.fromFile(file), type);
        // startActivity throws ActivityNotFoundException when no app accepts the intent; this
        // method does not catch it.
        activity.startActivity(open);
    }

    /**
     * Returns the id as decimal text, e.g. 42 gives "42", without any lookup.
     */
    public static String getFriendNameById(long friendTableId) {

        DebugLog.debugLog(LOG_TAG, "friendId == " + friendTableId);

        String name = String.valueOf(friendTableId);
        DebugLog.debugLog(LOG_TAG, "name == " + name);
        return name;
    }

}
