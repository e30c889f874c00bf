/*
 * UI-thread finish of the root listing. It hides the loader, shows the empty-state view when items
 * is null or empty, and rebuilds the adapter.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

class FileDirectoryDisplayTask implements Runnable {
    final FileDirectoryLoader task;

    FileDirectoryDisplayTask(FileDirectoryLoader loader) {
        task = loader;
    }

    @Override
    public void run() {
        task.fragment.loaderView.setVisibility(View.GONE);
        if (task.fragment.items != null && task.fragment.items.size() > 0)
            task.fragment.noDataLayout.setVisibility(View.GONE);
        else
            task.fragment.noDataLayout.setVisibility(View.VISIBLE);

        task.fragment.showItems();
    }
}
