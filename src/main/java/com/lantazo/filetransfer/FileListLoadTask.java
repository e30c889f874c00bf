/*
 * Loads the transfer history by rebuilding the fragment's items through groupByDate(null), then
 * hands the result to FileListUiUpdater on the UI thread.
 */
package com.lantazo.filetransfer;

import android.app.Activity;

import java.util.ArrayList;

import com.lantazo.log.DebugLog;

class FileListLoadTask implements Runnable {
    
    FileListLoadTask(TransferHistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    
    @Override
    public void run() {
        // Stops early when the fragment has no activity.
        if (fragment.getActivity() == null) return;

        fragment.historyItems = new ArrayList<>();
        fragment.historyItems = fragment.groupByDate(null);

        DebugLog.debugLog(fragment.logTag, "fileDTOs == " + fragment.historyItems.size());

        // The activity is read again after grouping, because it can become null in between and
        // runOnUiThread needs it.
        final Activity activity = fragment.getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new FileListUiUpdater(this));
    }

    final TransferHistoryFragment fragment;
    
}
