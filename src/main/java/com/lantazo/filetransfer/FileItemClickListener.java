/*
 * Opens a transfer row's file when its info panel is tapped, choosing the action by the item's
 * file type. The file's location is the item's stored path when it has one, otherwise basePath
 * plus the file name, where basePath is the per-type folder the adapter computed at bind time.
 * Folders open in CustomPhotoGalleryActivity. Documents, videos, audio and packages go to other
 * apps through FileTransferHelper or view intents. Photos open in a full-screen pager over every
 * photo row in the adapter.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.fragment.FullViewPagerDialogFragment;
import com.lantazo.filetransfer.utils.TransferFileProvider;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.io.File;
import java.util.ArrayList;

class FileItemClickListener implements View.OnClickListener {
    final String basePath;
    final SendOrReceiveFileAdapter adapter;
    final FileTransferItem item;

    FileItemClickListener(SendOrReceiveFileAdapter adapter, FileTransferItem item, String basePath) {
        this.adapter = adapter;
        this.item = item;
        this.basePath = basePath;
    }

    public void onClick(View v) {
        // Taps are ignored until the item reports its load complete, so no action runs on an
        // unfinished transfer.
        if(!item.isLoadComplete()) return;

        if (item.isDirectory()) {
            String savedAt = item.getFilePath();
            if (savedAt == null || savedAt.length() <= 0) {
                // With a basePath B ending in "/Files/" and a name "docs", the folder path is B +
                // "docs".
                savedAt = basePath + item.getFileName();
            }

            Intent intent = new Intent(adapter.activity, CustomPhotoGalleryActivity.class);
            intent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
            intent.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, item.getFileName());
            intent.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, savedAt); //selected file path
            // SINGLE_TOP reuses the gallery activity if it is already on top instead of stacking
            // another copy, and its result returns with request code 1.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            adapter.activity.startActivityForResult(intent, 1);
            adapter.activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
        } else {
            DebugLog.debugLog(adapter.logTag, "packetDto.getFileType() == " + item.getFileType());
            // File type codes handled here are 1 document, 3 photo, 4 audio, 5 video, 6 app
            // package and 7 zip; any other code, such as 2, does nothing.
            switch (item.getFileType()) {
                case 1://File
                    if (item.getFilePath() != null && item.getFilePath().length() > 0) {
                        File imageFile = new File(item.getFilePath());
                        Uri uri = Uri.fromFile(imageFile);
                        // A file URI takes the extension branch of getMimeType, so a name whose
                        // extension MimeTypeMap does not know yields null and only a toast is
                        // shown.
                        String mimeType = adapter.getMimeType(uri);

                        if (mimeType == null) {
                            Toast.makeText(adapter.activity, "The file format is not supported.", Toast.LENGTH_SHORT).show();
                        } else {
                            FileTransferHelper.openDocument(adapter.activity, item.getFilePath());
                        }
                    } else {
                        File imageFile = new File(basePath + item.getFileName());
                        Uri uri = Uri.fromFile(imageFile);
                        String mimeType = adapter.getMimeType(uri);

                        if (mimeType == null) {
                            Toast.makeText(adapter.activity, "The file format is not supported.", Toast.LENGTH_SHORT).show();
                        } else {
                            FileTransferHelper.openDocument(adapter.activity, basePath + item.getFileName());
                        }
                    }
                    break;
                case 3://Photos
                    ArrayList<FileMessage> items = new ArrayList<>();
                    ArrayList<String> fileNames = new ArrayList<>();
                    // The stored-path check is made on the tapped item only, and the chosen rule
                    // is then applied to every photo row: either each row's own stored path or
                    // basePath plus its name.
                    if (item.getFilePath() != null && item.getFilePath().length() > 0) {
                        // Every type-3 row in the adapter, sent or received, becomes a pager page,
                        // and fileNames is kept parallel to items so a name index is also a page
                        // index.
                        for (int index = 0; index < adapter.items.size(); index++) {
                            if (adapter.items.get(index).getFileType() == 3) {
                                FileMessage fileItem = new FileMessage();
                                fileItem.setFilePath(adapter.items.get(index).getFilePath());
                                items.add(fileItem);
                                fileNames.add(adapter.items.get(index).getFileName());
                            }
                        }
                    } else {
                        for (int index = 0; index < adapter.items.size(); index++) {
                            if (adapter.items.get(index).getFileType() == 3) {
                                FileMessage fileItem = new FileMessage();
                                fileItem.setFilePath(basePath + adapter.items.get(index).getFileName());
                                items.add(fileItem);
                                fileNames.add(adapter.items.get(index).getFileName());
                            }
                        }
                    }

                    // indexOf returns the first match, so with photos named a, b, a, tapping the
                    // third still opens page 0.
                    int position = fileNames.indexOf(item.getFileName());
                    // The pager needs a host fragment; when the adapter has none set, the tap does
                    // nothing.
                    if (adapter.fragment != null) {
                        FullViewPagerDialogFragment.getInstance(items, position).showDialog(adapter.fragment);
                    }

                    break;
                case 5://Video
                    String videoPath = "";
                    if (item.getFilePath() != null && item.getFilePath().length() != 0) {
                        videoPath = item.getFilePath();
                    } else {
                        videoPath = basePath + item.getFileName();
                    }

                    // setDataAndType below replaces this data with a content URI from
                    // TransferFileProvider, and the read-permission flag lets the receiving player
                    // open that URI.
                    Intent videoIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(videoPath));
                    videoIntent.setDataAndType(TransferFileProvider.getFileUri(adapter.activity, new File(videoPath)), "video/*");
                    videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.activity.startActivity(videoIntent);
                    break;
                case 6://Apps
                    // An installed package is launched directly; otherwise the package file at the
                    // stored path, or at basePath plus name, is passed to installPackage.
                    if (FileTransferHelper.appInstalledOrNot(adapter.activity, item.getPackageName())) {
                        FileTransferHelper.runApps(adapter.activity, item.getPackageName());
                    } else {
                        String appPath = "";
                        if (item.getFilePath() != null && item.getFilePath().length() != 0) {
                            appPath = item.getFilePath();
                        } else {
                            appPath = basePath + item.getFileName();
                        }
                        FileTransferHelper.installPackage(adapter.activity, appPath);
                    }
                    break;
                case 4://Audio
                    String audioPath = "";
                    if (item.getFilePath() != null && item.getFilePath().length() != 0) {
                        audioPath = item.getFilePath();
                    } else {
                        audioPath = basePath + item.getFileName();
                    }

                    Intent audioIntent = new Intent();
                    audioIntent.setAction(Intent.ACTION_VIEW);
                    File file = new File(audioPath);
                    audioIntent.setDataAndType(TransferFileProvider.getFileUri(adapter.activity, file), "audio/*");
                    audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.activity.startActivity(audioIntent);
                    break;
                case 7://zip
                    Toast.makeText(adapter.activity, "The file format is not supported.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
