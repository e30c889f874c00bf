/*
 * Page-change listener for the live viewer pager: on each selection it briefly locks swiping,
 * records the selected index, sets the LiveUtils visibility flags, may request more streams, and
 * relays page and scroll-state events to the fragment listener.
 */
package com.lantazo.live.activities;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.utils.LiveUtils;

class LiveViewPagerListener implements ViewPager.OnPageChangeListener {

    final LiveViewerActivity activity;

    LiveViewPagerListener(LiveViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {

        // Swiping stays off for 1000 ms and PagingEnableRunnable turns it back on, so fast swipes
        // can't skip pages while one is still being set up.
        activity.viewPager.setPagingEnabled(false);
        activity.handler.postDelayed(new PagingEnableRunnable(this), 1000);

        activity.streamingParams.setSelectedIndex(index);
        LiveUtils.releaseOnInvisible = true;
        LiveUtils.setupOnVisible = true;

        // Fires only when exactly five entries remain past the index, e.g. 20 viewers and index
        // 15.
        if ((LiveUtils.viewerList.size() - index) == 5) {
            activity.requestStreamList();
        }

        if (activity.fragmentListener != null) {
            activity.fragmentListener.onPageSelected(index);
        }
    }

    @Override
    public void onPageScrolled(int index, float offset, int pixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (activity.fragmentListener != null) {
            activity.fragmentListener.onPageScrollStateChanged(state);
        }
    }
}
