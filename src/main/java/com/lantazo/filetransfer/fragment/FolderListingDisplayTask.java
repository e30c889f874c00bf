/*
 * UI-thread finish of a breadcrumb reload. It redraws the crumb trail and the adapter, and hides
 * the empty-state view whatever the listing size.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

class FolderListingDisplayTask implements Runnable {
    final FolderListingTask task;

    FolderListingDisplayTask(FolderListingTask listingTask) {
        task = listingTask;
    }

    @Override
    public void run() {
        task.fragment.showBreadcrumbs();
        task.fragment.showItems();
        if (task.fragment.noDataLayout.getVisibility() == View.VISIBLE)
            task.fragment.noDataLayout.setVisibility(View.GONE);
    }
}
