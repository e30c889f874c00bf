package com.lantazo.ring.profile.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;

/**
 * Asks for the next page when the last visible row comes within visibleThreshold items of the end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = "EndlessScrollListener";
    private LinearLayoutManager layoutManager;
    int visibleItemCount, totalItemCount, firstVisibleItem;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 1;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        DebugLog.errorLog(TAG, "scrolleState " + newState + " scrollY " + recyclerView.getScrollY() + " Y " + recyclerView.getY());
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Loading clears only when the item count grows past the count from the last load, so a
        // load that adds nothing blocks further requests.
        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Example: 40 items, 8 visible, first visible 27: 40 - 8 = 32 <= 27 + 5 = 32, so page 2 is
        // requested.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            currentPage++;

            onLoadMore(currentPage);
            loading = true;
        }
    }

    /**
     * Call after clearing the data, so the next, smaller count still counts as growth. currentPage
     * and loading are left unchanged.
     */
    public void clearPreviousData() {
        previousTotal = 0;
    }

    public abstract void onLoadMore(int page);
}
