/*
 * Makes one pager move on the UI thread: a non-negative position smooth-scrolls there, while a
 * negative one only refreshes the adapter.
 */
package com.lantazo.newsfeed.slider;

class ScrollRunnable implements Runnable {
    final FeedPagerView owner;
    final int position;

    ScrollRunnable(FeedPagerView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        if (position>=0)
            owner.pager.smoothScrollToPosition(position);
        else owner.adapter.notifyDataSetChanged();

    }
}
