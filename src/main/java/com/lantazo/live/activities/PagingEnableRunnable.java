/*
 * Delayed task that turns pager swiping back on, reaching the pager through the listener's
 * activity, after LiveViewPagerListener disabled it.
 */
package com.lantazo.live.activities;

class PagingEnableRunnable implements Runnable {

    final LiveViewPagerListener listener;

    PagingEnableRunnable(LiveViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.viewPager.setPagingEnabled(true);
    }
}
