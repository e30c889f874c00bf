/*
 * Swipe-to-refresh handler. It reloads the folder when a client exists and otherwise builds the
 * client first. The spinner is turned off as soon as either call returns.
 */
package com.lantazo.cloudstorage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class StorageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final CloudStorageHomeActivity activity;

    StorageRefreshListener(CloudStorageHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {

        if (this.activity.ownCloudClient != null) {
            this.activity.loadFolder();
        } else {
            this.activity.initClient();
        }

        this.activity.swipeRefreshLayout.setRefreshing(false);
    }
}
