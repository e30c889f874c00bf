package com.lantazo.newsfeed;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.log.DebugLog;

/**
 * Keeps the activity's current position and image details in step with the pager.
 */
class FullImagePageListener implements ViewPager.OnPageChangeListener {

    final FullImageActivity activity;

    FullImagePageListener(FullImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        activity.imagePagerAdapter.getViewPosition(position);
        // Called repeatedly while dragging. The position is the leftmost page on screen.
        activity.currentPosition = position;
    }

    @Override
    public void onPageSelected(int position) {
        // The current image is updated before its details are fetched.
        activity.updateCurrentImage();
        activity.fetchCurrentImageDetails();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        DebugLog.debugLog(activity.logTag, "position onPageSelected " + state);
    }
}
