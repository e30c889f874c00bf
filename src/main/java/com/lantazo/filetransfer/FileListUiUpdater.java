/*
 * UI-thread step of the history load. It hides the loader, then either shows the no-data layer
 * when the list is empty, or hides that layer and feeds the items to the history list's adapter.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;

class FileListUiUpdater implements Runnable {
    
    FileListUiUpdater(FileListLoadTask task) {
        this.task = task;
    }
    
    
    @Override
    public void run() {
        task.fragment.loaderView.setVisibility(View.GONE);

        if (task.fragment.historyItems.size() > 0) {
            task.fragment.noDataLayer.setVisibility(View.GONE);
            // The adapter is built and attached only on the first non-empty load; later loads
            // reuse it.
            if (task.fragment.historyAdapter == null) {
                task.fragment.historyAdapter = new TransferHistoryAdapter(task.fragment.getActivity(), task.fragment.historyItems, task.fragment.historyList, 50, task.fragment);
                task.fragment.historyAdapter.setFragment(task.fragment);
                task.fragment.historyAdapter.setNoDataLayer(task.fragment.noDataLayer);
                task.fragment.historyList.setAdapter(task.fragment.historyAdapter);
            }
            // swap runs on every non-empty load, including right after creation with the same list
            // the adapter was built from.
            task.fragment.historyAdapter.swap(task.fragment.historyItems);

        } else {
            // An empty result leaves any existing adapter holding its previous items, since swap
            // is not called.
            task.fragment.noDataLayer.setVisibility(View.VISIBLE);
        }

    }

    final FileListLoadTask task;
    
}
