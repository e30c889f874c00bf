/*
 * Updates an open lottery-page sheet once page data has loaded. An empty page list closes the
 * sheet; otherwise the loading spinner is hidden. When the sheet is not shown, nothing happens.
 */
package com.lantazo.live.fragment;

class LotteryRefreshRunnable implements Runnable {
    final LiveBeginFragment fragment;

    LotteryRefreshRunnable(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.lotteryPageSheet != null && fragment.lotteryPageSheet.isAdded() && fragment.lotteryPageSheet.isVisible()) {
            if (fragment.lotteryPages.size() == 0) {
                fragment.lotteryPageSheet.dismiss();
                return;
            }
            fragment.lotteryPageSheet.progressGone();
        }
    }
}
