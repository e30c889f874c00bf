/*
 * UI-thread step after FileStatsLoader. It shows or hides the three stat texts by device count and
 * toggles the no-data layer by file list size. It then binds the file list to the receiver list's
 * adapter.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;

class FileStatsUiUpdater implements Runnable {
    
    FileStatsUiUpdater(FileStatsLoader loader) {
        task = loader;
    }
    
    
    @Override
    public void run() {

        // A zero device count hides the received, device and data texts together; otherwise each
        // shows its value, e.g. 2 devices and 5 received files show "2" and "5".
        if  (task.activity.selectedCount != 0) {

            task.activity.receivedSizeText.setVisibility(View.VISIBLE);
            // Joining with "" turns the int into its decimal text, because setText(int) would
            // treat the number as a string resource id.
            task.activity.receivedSizeText.setText("" + task.activity.selectedIndex);
            task.activity.deviceSizeText.setVisibility(View.VISIBLE);
            task.activity.deviceSizeText.setText("" + task.activity.selectedCount);
            task.activity.dataSizeText.setVisibility(View.VISIBLE);
            task.activity.dataSizeText.setText(task.activity.lastFilePath);
        } else {
            task.activity.deviceSizeText.setVisibility(View.GONE);
            task.activity.receivedSizeText.setVisibility(View.GONE);
            task.activity.dataSizeText.setVisibility(View.GONE);
        }


        if (task.activity.fileItems.size() > 0) {
            task.activity.noDataLayer.setVisibility(View.GONE);

        } else {
            task.activity.noDataLayer.setVisibility(View.VISIBLE);
        }

        // The adapter is created even when the list is empty, so the receiver list has an adapter
        // after the first run.
        if (task.activity.fileListAdapter == null) {
            task.activity.fileListAdapter = new TransferHistoryAdapter(task.activity.activity, task.activity.fileItems, task.activity.receiverList,
                    50, task.activity);
            task.activity.fileListAdapter.setFragment(task.activity.placeholderFragment);
            task.activity.receiverList.setAdapter(task.activity.fileListAdapter);

        }
        // swap runs on every pass, so a reused adapter gets the newly grouped list.
        task.activity.fileListAdapter.swap(task.activity.fileItems);

    }

    final FileStatsLoader  task;
    
}
