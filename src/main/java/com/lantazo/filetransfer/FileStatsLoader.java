/*
 * Gathers the parent activity's summary: the device count and, when it is nonzero, the received
 * file count and the iTransfer folder size. It also builds the grouped file list, then posts
 * FileStatsUiUpdater to the UI thread to show them.
 */
package com.lantazo.filetransfer;

import android.os.Environment;

import com.lantazo.filetransfer.utils.FileSizeCalculator;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

class FileStatsLoader implements Runnable  {
    

    FileStatsLoader(FileTransferAppParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        this.activity.selectedCount = this.activity.transferManager.getDeviceCount();
        // Received count and folder size are refreshed only when at least one device is counted;
        // with zero they keep old values, which the UI then hides.
        if (this.activity.selectedCount != 0) {
            this.activity.selectedIndex = this.activity.sendManager.getTotalReceivedFileCount();
            // lastFilePath holds the size text for the external storage root plus
            // ITRANSFER_DIRECTORY, e.g. a root of /sdcard gives /sdcard/ringID_Itransfer/.
            this.activity.lastFilePath = FileSizeCalculator.getSpecificFileSize(
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + FileTransferHelper.ITRANSFER_DIRECTORY);
        }

        this.activity.fileItems = new ArrayList<>();
        this.activity.fileItems.clear();
        // filterAndGroupFiles(null) replaces the list created just above, so the UI sees only its
        // result.
        this.activity.fileItems = this.activity.filterAndGroupFiles(null);


        DebugLog.debugLog(this.activity.tag, "fileDTOs == " + this.activity.fileItems.size());
        this.activity.activity.runOnUiThread(new FileStatsUiUpdater(this));
    }

    final FileTransferAppParentActivity  activity;
    
}
