/*
 * Opens a tapped transfer history entry in a viewer that fits it. Directories go to
 * CustomPhotoGalleryActivity with browse extras. Files are dispatched on their numeric file type:
 * pictures open in a pager built from every picture in the adapter's list, audio and video go to
 * external players through a content URI, documents open when a MIME type is known, and app
 * packages are run or installed. Type 7 shows a toast, and any type code without a case in the
 * switch does nothing.
 */
package com.lantazo.filetransfer.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.SendOrReceiveFileAdapter;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.fragment.FullViewPagerDialogFragment;
import com.lantazo.filetransfer.utils.TransferFileProvider;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.io.File;
import java.util.ArrayList;

class FileItemClickListener implements View.OnClickListener {

    final TransferHistoryAdapter adapter;
    final FileMessage item;

    FileItemClickListener(TransferHistoryAdapter adapter, FileMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        if (item.isDirectory()) {
            Intent intentGallery = new Intent(adapter.activity, CustomPhotoGalleryActivity.class);
            intentGallery.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_EXTRA, true);
            intentGallery.putExtra(SendOrReceiveFileAdapter.BROWSE_FILE_DIRECTORY_EXTRA, item.getFileName());
            intentGallery.putExtra(SendOrReceiveFileAdapter.FILE_PATH_EXTRA, item.getFilePath());
            intentGallery.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The gallery is started with request code 1 and SINGLE_TOP, so it is not stacked
            // again if it is already on top. The slide animation has to come straight after the
            // start call to apply to this transition.
            adapter.activity.startActivityForResult(intentGallery, 1);
            adapter.activity.overridePendingTransition(R.anim.slide_in_right_activity, R.anim.slide_out_left_activity);
        } else {
            Intent intent;
            DebugLog.debugLog(adapter.logTag, "dto.getFileType() == " + item.getFileType());
            switch (item.getFileType()) {
                case 3: // pictures
                    ArrayList<FileMessage> itemList = new ArrayList<>();
                    ArrayList<String> arr = new ArrayList<>();
                    // Collects only type-3 entries, both as path-only FileMessage copies for the
                    // pager and as a parallel list of paths used to find the start page.
                    for (int i = 0; i < adapter.fileDTOs.size(); i++) {
                        if (adapter.fileDTOs.get(i).getFileType() == 3) {
                            FileMessage dto = new FileMessage();
                            dto.setFilePath(adapter.fileDTOs.get(i).getFilePath());
                            itemList.add(dto);
                            arr.add(adapter.fileDTOs.get(i).getFilePath());
                        }
                    }

                    // The start page is the first index of the tapped path among the pictures;
                    // with entries [picture A, audio B, picture C], tapping C gives index 1.
                    int mImageCount = arr.indexOf(item.getFilePath());
                    // A hosting fragment takes precedence. Without one, the history listener
                    // receives the list instead, and with neither nothing is shown.
                    if (adapter.fragment != null) {
                        FullViewPagerDialogFragment fragment = FullViewPagerDialogFragment.getInstance(itemList, mImageCount);
                        fragment.showDialog(adapter.fragment);
                    } else if (adapter.historyListener != null) {
                        adapter.historyListener.filePosition(mImageCount, itemList);
                    }
                    break;

                case 4: // audio
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);

                    File file = new File(item.getFilePath());
                    // A provider URI together with the read grant lets the external player open
                    // the file without direct access to its path.
                    Uri uri = TransferFileProvider.getFileUri(adapter.activity, file);
                    intent.setDataAndType(uri, "audio/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.activity.startActivity(intent);
                    break;

                case 5: // video
                    // The URI parsed here is replaced by setDataAndType below, so the player
                    // receives the provider URI.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getFilePath()));
                    File vidFile = new File(item.getFilePath());
                    Uri vidUri = TransferFileProvider.getFileUri(adapter.activity, vidFile);
                    intent.setDataAndType(vidUri, "video/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.activity.startActivity(intent);
                    break;

                case 1: // documents
                    File mFile = new File(item.getFilePath());
                    // A null MIME type from the adapter means the format is treated as
                    // unsupported, so only a toast is shown.
                    if (adapter.getMimeType(Uri.fromFile(mFile)) == null) {
                        Toast.makeText(adapter.activity, "The file format is not supported.", Toast.LENGTH_SHORT).show();
                    } else FileTransferHelper.openDocument(adapter.activity, item.getFilePath());
                    break;

                case 6: // applications
                    // An installed package is launched by its package name; otherwise the stored
                    // file path is handed to the installer.
                    if (FileTransferHelper.appInstalledOrNot(adapter.activity, item.getPackageName())) {
                        FileTransferHelper.runApps(adapter.activity, item.getPackageName());
                    } else {
                        FileTransferHelper.installPackage(adapter.activity, item.getFilePath());
                    }
                    break;

                case 7: // other files
                    Toast.makeText(adapter.activity, "The file format is not supported.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
