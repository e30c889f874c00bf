/*
 * Advances the celebrity pager of a LiveHomeHeader one page per tick and then reschedules itself
 * on the header's handler. The index rises until it equals the celebrity count, then falls back to
 * 0. For example, with 3 celebrities it visits 1, 2, 3, 2, 1, 0, 1 and so on. The loop runs until
 * the header removes the pending callback.
 */
package com.lantazo.live.utils;

class CelebrityAutoSlider implements Runnable {
    final LiveHomeHeader header;

    CelebrityAutoSlider(LiveHomeHeader liveHomeHeader) {
        header = liveHomeHeader;
    }

    @Override
    public void run() {
        if (header.slideDirection == LiveHomeHeader.ScrollDirection.RIGHT) {
            header.pagerIndex += 1;
            header.celebrityPager.setCurrentItem(header.pagerIndex, true);
            // The next tick is posted before the direction check, so the turn at either end takes
            // effect on the following tick.
            header.handler.postDelayed(header.slideRunnable, header.slideDelayMs);
            if (header.pagerIndex == header.celebrities.size()) {
                header.slideDirection = LiveHomeHeader.ScrollDirection.LEFT;
            }
        } else {
            header.pagerIndex -= 1;
            header.celebrityPager.setCurrentItem(header.pagerIndex, true);
            header.handler.postDelayed(header.slideRunnable, header.slideDelayMs);
            if (header.pagerIndex == 0) {
                header.slideDirection = LiveHomeHeader.ScrollDirection.RIGHT;
            }
        }
    }
}
