/*
 * Moves a CircleIndicator's highlight when the pager selects a page. The previously selected dot
 * gets the unselected background and the out animation, and the new one gets the selected
 * background and the in animation. The animators are built the first time they are needed and kept
 * on the indicator, together with zero-duration copies. lastPosition, which the data observer also
 * writes, carries the selected index from one call to the next. Scroll callbacks do nothing.
 */
package com.lantazo.live.customview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.log.DebugLog;

class CircleIndicatorPageListener implements ViewPager.OnPageChangeListener
{
    final CircleIndicator indicator;

    CircleIndicatorPageListener(CircleIndicator indicator)
    {
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // With no adapter or no pages there are no dots to update.
        if(indicator.viewPager.getAdapter() == null || indicator.viewPager.getAdapter().getCount() <= 0)
        {
            return;
        }
        try
        {
            if(indicator.animatorOut == null)
            {
                indicator.animatorOut = indicator.createAnimatorOut(indicator.getContext());
                indicator.immediateAnimatorOut = indicator.createAnimatorOut(indicator.getContext());
                indicator.immediateAnimatorOut.setDuration(0);
            }
            if(indicator.animatorIn == null)
            {
                indicator.animatorIn = indicator.createAnimatorIn(indicator.getContext());
                indicator.immediateAnimatorIn = indicator.createAnimatorIn(indicator.getContext());
                indicator.immediateAnimatorIn.setDuration(0);
            }
            // A running animator is ended, so its target reaches its final state, before the
            // animator is reused on another dot.
            if(indicator.animatorOut.isRunning()) {
                indicator.animatorOut.end();
                indicator.animatorOut.cancel();
            }
            if(indicator.animatorIn.isRunning()) {
                indicator.animatorIn.end();
                indicator.animatorIn.cancel();
            }

            // -1 means no dot is selected, for example after the data observer found the old index
            // out of range.
            if(indicator.lastPosition >= 0)
            {
                View currentIndicator = indicator.getChildAt(indicator.lastPosition);

                if(currentIndicator != null) {
                    currentIndicator.setBackgroundResource(indicator.unselectedBackgroundResId);
                    indicator.animatorOut.setTarget(currentIndicator);
                    indicator.animatorOut.start();
                }
            }

            View selectedIndicator = indicator.getChildAt(position);
            if(selectedIndicator != null)
            {
                selectedIndicator.setBackgroundResource(indicator.selectedBackgroundResId);
                indicator.animatorIn.setTarget(selectedIndicator);
                indicator.animatorIn.start();
            }
            indicator.lastPosition = position;
        }catch (Exception e)
        {
            DebugLog.printStackTrace("CircleIndicator" , e);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
