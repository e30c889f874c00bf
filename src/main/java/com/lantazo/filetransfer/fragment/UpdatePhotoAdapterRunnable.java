package com.lantazo.filetransfer.fragment;

import android.view.View;

import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;

/**
 * UI-thread step after a file load. It hides the loading view, builds the history adapter on the
 * first run, then swaps in the current fileDTOs.
 */
class UpdatePhotoAdapterRunnable implements Runnable {
    final FileLoadTask task;

    UpdatePhotoAdapterRunnable(FileLoadTask fileloadtask) {
        task = fileloadtask;
    }

    @Override
    public void run() {
        task.fragment.loadingView.setVisibility(View.GONE);
        // The adapter is created only once. Later loads only swap data, so the recycler keeps the
        // same adapter.
        if (task.fragment.historyAdapter == null) {
            task.fragment.historyAdapter = new TransferHistoryAdapter(task.fragment.getActivity(), task.fragment.fileDTOs,
                    task.fragment.recyclerView, 100, task.fragment);
            task.fragment.historyAdapter.setFragment(task.fragment);
            task.fragment.historyAdapter.setNoDataLayer(task.fragment.noDataLayer);
            task.fragment.recyclerView.setAdapter(task.fragment.historyAdapter);
        }
        task.fragment.historyAdapter.swap(task.fragment.fileDTOs);
    }
}
