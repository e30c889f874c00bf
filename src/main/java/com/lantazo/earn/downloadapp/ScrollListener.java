/*
 * Asks DownloadAppListActivity for more apps when the list is scrolled down near its end.
 */
package com.lantazo.earn.downloadapp;

import androidx.recyclerview.widget.RecyclerView;

class ScrollListener extends RecyclerView.OnScrollListener {

    final DownloadAppListActivity activity;
    ScrollListener(DownloadAppListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load more when scrolling down near the end of the list
        if (dy > 0 && (activity.layoutManager.getItemCount() <= (activity.layoutManager.findLastVisibleItemPosition() + activity.prefetchThreshold))) {
            // dy > 0 means a downward scroll; with 100 items and last visible position 25, 100 <=
            // 105, so a request goes out.
            activity.loadApps();
        }
    }
}
