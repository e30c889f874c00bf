package com.lantazo.cloudstorage;

import android.os.Environment;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.utils.FileSizeCalculator;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

/**
 * Runs on a worker thread. It reads device counts and transfer history, then posts ListUpdater to
 * the UI thread for the view changes.
 */
class LoadFilesRunnable implements Runnable {

    final CloudTabFragment fragment;

    LoadFilesRunnable(CloudTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The counts are read under the same lock as the list, so loads that overlap write them in
        // the order they read them and the last one leaves counts and list from the same state.
        synchronized (this.fragment) {
            this.fragment.deviceCount = this.fragment.transferManager.getDeviceCount();

            // The received count and size are refreshed only when a device is known; otherwise the
            // previous values stay.
            if (this.fragment.deviceCount != 0) {

                this.fragment.totalReceivedFileCount = this.fragment.transferHelper.getTotalReceivedFileCount();
                this.fragment.receivedFileSize = FileSizeCalculator.getSpecificFileSize(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + FileTransferHelper.ITRANSFER_DIRECTORY);
            }

            this.fragment.fileList = new ArrayList();
            this.fragment.fileList.clear();
            // The final value is the fragment's shared groupedFiles list, so the two fields refer to
            // the same object.
            this.fragment.fileList = this.fragment.groupFilesByDate(null);
            DebugLog.debugLog(this.fragment.logTag, "fileDTOs == " + this.fragment.fileList.size());

            // Needs hostActivity to be non-null when the load finishes.
            this.fragment.hostActivity.runOnUiThread(new ListUpdater(this));

        }
    }
}
