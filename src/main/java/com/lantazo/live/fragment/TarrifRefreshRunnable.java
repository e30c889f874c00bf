/*
 * Updates an open tariff sheet once tariff data has arrived. With no tariffs the sheet is closed;
 * otherwise its spinner is hidden. When the sheet is not shown, nothing happens.
 */
package com.lantazo.live.fragment;

class TarrifRefreshRunnable implements Runnable {
    final LiveBeginFragment fragment;

    TarrifRefreshRunnable(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.tariffSheet != null && fragment.tariffSheet.isAdded() && fragment.tariffSheet.isVisible()) {
            if (fragment.tariffs.size() == 0) {
                if (fragment.tariffSheet != null && fragment.tariffSheet.isAdded() && fragment.tariffSheet.isVisible()) {
                    fragment.tariffSheet.dismiss();
                    return;
                }
                return;
            }
            fragment.tariffSheet.progressGone();
        }
    }
}
