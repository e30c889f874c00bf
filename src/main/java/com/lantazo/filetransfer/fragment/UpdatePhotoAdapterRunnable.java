/*
 * UI-thread step for a FileLoadTask that hides the loading view and then refreshes the list. On
 * the first run it builds the TransferHistoryAdapter with the fragment's list, grid and
 * empty-state layer and the fragment as owner. On every run it swaps in the fragment's current
 * fileDTOs.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;

class UpdatePhotoAdapterRunnable implements Runnable {
    final FileLoadTask task;

    UpdatePhotoAdapterRunnable(FileLoadTask fileloadtask) {
        task = fileloadtask;
    }

    @Override
    public void run() {
        task.fragment.loaderView.setVisibility(View.GONE);
        // Only the first run creates and attaches the adapter. Later runs reuse it, so the swap
        // below is what refreshes the list.
        if (task.fragment.deviceAdapter == null) {
            task.fragment.deviceAdapter = new TransferHistoryAdapter(task.fragment.getActivity(), task.fragment.fileDTOs,
                    task.fragment.detailsRecyclerView, 100, task.fragment);
            task.fragment.deviceAdapter.setFragment(task.fragment);
            task.fragment.deviceAdapter.setNoDataLayer(task.fragment.noDataLayer);
            task.fragment.detailsRecyclerView.setAdapter(task.fragment.deviceAdapter);
        }
        task.fragment.deviceAdapter.swap(task.fragment.fileDTOs);
    }
}
