/*
 * Rebuilds a CircleIndicator's dots after its pager's adapter data changes, but only when the page
 * count no longer matches the number of dot views.
 */
package com.lantazo.live.customview;

import android.database.DataSetObserver;

class CircleIndicatorDataObserver extends DataSetObserver
{
    final CircleIndicator indicator;

    CircleIndicatorDataObserver(CircleIndicator indicator)
    {
        super();
        this.indicator = indicator;
    }

    @Override
    public void onChanged()
    {
        super.onChanged();
        if(this.indicator.viewPager == null)
        {
            // No pager attached
            return;
        }

        int newCount = this.indicator.viewPager.getAdapter().getCount();
        if(newCount == this.indicator.getChildCount())
        {
            // No change
            return;
        }

        // If the old selection still fits the new count, the pager's current item becomes the
        // selection; otherwise -1 marks none as selected.
        if(this.indicator.lastPosition < newCount)
        {
            this.indicator.lastPosition = this.indicator.viewPager.getCurrentItem();
        } else
        {
            this.indicator.lastPosition = -1;
        }

        this.indicator.createIndicators();
    }
}
