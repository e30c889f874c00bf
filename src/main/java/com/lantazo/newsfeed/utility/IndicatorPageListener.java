/*
 * Moves the highlight between a CircleIndicator's dots when the pager selects a page. On each
 * selection it creates the animators on the indicator if needed, stops any still running, animates
 * the previous dot back to the unselected look and the new one to the selected look, then records
 * the position. It shares lastPosition with the indicator and its data observer.
 */
package com.lantazo.newsfeed.utility;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.log.DebugLog;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    final CircleIndicator indicator;

    IndicatorPageListener(CircleIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A missing or empty adapter means there are no dots to update.
        if (indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0) {
            return;
        }
        try {
            // Animators are built on the first selection and kept on the indicator, each next to a
            // zero-duration copy.
            if (indicator.unselectedAnimator == null) {
                indicator.unselectedAnimator = indicator.createUnselectedAnimator(indicator.getContext());
                indicator.immediateUnselectedAnimator = indicator.createUnselectedAnimator(indicator.getContext());
                indicator.immediateUnselectedAnimator.setDuration(0);
            }
            if (indicator.selectedAnimator == null) {
                indicator.selectedAnimator = indicator.createSelectedAnimator(indicator.getContext());
                indicator.immediateSelectedAnimator = indicator.createSelectedAnimator(indicator.getContext());
                indicator.immediateSelectedAnimator.setDuration(0);
            }
            if (indicator.unselectedAnimator.isRunning()) {
                // end() jumps the running animation to its final state before cancel, so the old
                // dot is not left mid-animation when the animator is retargeted.
                indicator.unselectedAnimator.end();
                indicator.unselectedAnimator.cancel();
            }
            if (indicator.selectedAnimator.isRunning()) {
                indicator.selectedAnimator.end();
                indicator.selectedAnimator.cancel();
            }
            // lastPosition is -1 when no dot was selected before, as after a data change that
            // dropped it.
            if (indicator.lastPosition >= 0) {
                View currentIndicator = indicator.getChildAt(indicator.lastPosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackgroundResource(indicator.unselectedBackgroundRes);
                    indicator.unselectedAnimator.setTarget(currentIndicator);
                    indicator.unselectedAnimator.start();
                }
            }
            View selectedIndicator = indicator.getChildAt(position);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(indicator.selectedBackgroundRes);
                indicator.selectedAnimator.setTarget(selectedIndicator);
                indicator.selectedAnimator.start();
            }
            indicator.lastPosition = position;
        } catch (Exception e) {
            DebugLog.errorLog("CircleIndicator", "onPageSelected " + e.toString());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
