/*
 * Rebuilds a CircleIndicator's dots when its pager's adapter reports a change in item count.
 */
package com.lantazo.newsfeed.utility;

import android.database.DataSetObserver;

class IndicatorDataObserver extends DataSetObserver {
    final CircleIndicator indicator;

    IndicatorDataObserver(CircleIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        if (indicator.viewPager == null) {
            // nothing to do
            return;
        }
        int count = indicator.viewPager.getAdapter().getCount();
        int currentCount = indicator.getChildCount();
        if (count == currentCount) {
            // nothing to do
            return;
        }
        // If the old selection still fits in the new count, the pager's current item is taken;
        // otherwise -1 means no dot to unselect, so lastPosition 5 with count 3 gives -1.
        if (indicator.lastPosition < count) {
            indicator.lastPosition = indicator.viewPager.getCurrentItem();
        } else {
            indicator.lastPosition = -1;
        }
        indicator.createIndicators();
    }
}
