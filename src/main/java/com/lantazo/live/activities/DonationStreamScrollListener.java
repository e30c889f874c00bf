/*
 * Scroll listener that pages the donation stream list: as the user scrolls down near the bottom,
 * it marks the activity as loading, shows the progress view and sends the next page request.
 */
package com.lantazo.live.activities;

import android.view.View;
import android.view.ViewTreeObserver;

import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;

class DonationStreamScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final DonationPageStreamListActivity activity;

    DonationStreamScrollListener(DonationPageStreamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        // Only downward scrolls count, since pageCount holds the scrollY seen on the previous
        // callback.
        if (activity.scrollView.getScrollY() > activity.pageCount) {
            // request the next page once the remaining distance to the bottom falls into the trigger range
            int subScrollY = activity.scrollView.getChildAt(activity.scrollView.getChildCount() - 1).getBottom() - (activity.scrollView.getHeight() + activity.scrollView.getScrollY());
            // Example: last child bottom 3000, height 1000, scrollY 1500 gives 500, inside
            // 0..1000, so it fires; loading blocks repeat requests until it is cleared.
            if (subScrollY >= 0 && subScrollY <= activity.scrollView.getHeight() && !activity.loading && activity.hasMore) {
                activity.loading = true;
                activity.loadingProgress.setVisibility(View.VISIBLE);
                activity.noDataBottomText.setVisibility(View.GONE);
                activity.scheduleTimeout();
                String packetId = LiveServerRequests.sendDonationPageStreamRequest(activity.donationPage.getUtId(), (int) activity.adapter.getPVT(), LiveUtils.maxViewers);
                // The returned packet id is kept so the reply to this request can be matched
                // later.
                activity.packetSequencer.setPacketId(packetId);
            }
        }
        // Saved on every callback, whether or not a request was sent.
        activity.pageCount = activity.scrollView.getScrollY();
    }
}
