package com.lantazo.live.dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.log.DebugLog;

/**
 * Requests the next page when the list is scrolled down to its last item.
 */
class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final TopViewersAndContributorDialog owner;

    ScrollLoadListener(TopViewersAndContributorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        try {
            // Load the next page when scrolling down reaches the last item
            if (!owner.loading) {
                int itemCount = owner.viewersLayoutManager.getItemCount();
                // dy is the vertical scroll delta, so only downward scrolls count. With 20 items
                // and last visible position 19, 20 <= 20 holds, and the next request uses offset
                // 20.
                if (dy > 0 && itemCount <= owner.viewersLayoutManager.findLastVisibleItemPosition() + 1) {
                    owner.loading = true;
                    owner.loadMoreProgress.setVisibility(View.VISIBLE);
                    owner.loadViewers(owner.getViewerAdapter().getItemCount());
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TopViewersAndContributorDialog.TAG, e);
        }
    }
}
