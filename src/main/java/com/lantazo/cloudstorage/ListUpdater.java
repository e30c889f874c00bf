package com.lantazo.cloudstorage;

import android.view.View;

import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;

/**
 * UI-thread step after LoadFilesRunnable: shows the device, received-file and size counts when a
 * device is known, the empty state when there is no history, and the grouped history list.
 */
class ListUpdater implements Runnable {
    final LoadFilesRunnable task;

    ListUpdater(LoadFilesRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        CloudTabFragment fragment = task.fragment;
        if (fragment.deviceCount != 0) {
            fragment.deviceSizeText.setVisibility(View.VISIBLE);
            fragment.deviceSizeText.setText("" + fragment.deviceCount);
            fragment.receivedSizeText.setVisibility(View.VISIBLE);
            fragment.receivedSizeText.setText("" + fragment.totalReceivedFileCount);
            fragment.dataSizeText.setVisibility(View.VISIBLE);
            fragment.dataSizeText.setText(fragment.receivedFileSize);
        } else {
            fragment.deviceSizeText.setVisibility(View.GONE);
            fragment.receivedSizeText.setVisibility(View.GONE);
            fragment.dataSizeText.setVisibility(View.GONE);
        }

        if (fragment.fileList.size() > 0) {
            fragment.noDataLayer.setVisibility(View.GONE);
        } else {
            fragment.noDataLayer.setVisibility(View.VISIBLE);
        }

        // The adapter is built once; later loads swap in the new list.
        if (fragment.adapter == null) {
            fragment.adapter = new TransferHistoryAdapter(fragment.hostActivity, fragment.fileList, fragment.receiverList, 50, fragment);
            fragment.adapter.setFragment(fragment);
            fragment.receiverList.setAdapter(fragment.adapter);
        }
        fragment.adapter.swap(fragment.fileList);
    }
}
