/*
 * UI-thread finish of a folder open. It sets the empty-state view from the listing size, reveals
 * the breadcrumb panel, hides the loader, then redraws the crumbs and the adapter.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

class FolderOpenDisplayTask implements Runnable {
    final FolderOpenTask task;

    FolderOpenDisplayTask(FolderOpenTask openTask) {
        task = openTask;
    }

    @Override
    public void run() {
        if (task.fragment.items != null && task.fragment.items.size() > 0)
            task.fragment.noDataLayout.setVisibility(View.GONE);
        else
            task.fragment.noDataLayout.setVisibility(View.VISIBLE);
        // Shows the panel again after loadRootDirectories hid it.
        if (task.fragment.folderNavigationPanel.getVisibility() == View.GONE)
            task.fragment.folderNavigationPanel.setVisibility(View.VISIBLE);
        task.fragment.loaderView.setVisibility(View.GONE);
        task.fragment.showBreadcrumbs();
        task.fragment.showItems();
    }
}
