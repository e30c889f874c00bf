/*
 * Keeps the full-screen pager's "n of total" label in step with the page being shown; only page
 * selection is handled.
 */
package com.lantazo.filetransfer.fragment;

import androidx.viewpager.widget.ViewPager;

class FullViewPageListener implements ViewPager.OnPageChangeListener {

    final FullViewPagerDialogFragment fragment;

    FullViewPageListener(FullViewPagerDialogFragment fullViewPagerFragment) {
        super();
        this.fragment = fullViewPagerFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page 0 of 5 reads "1 of 5"; totalCount is the static count
        // set by getInstance.
        fragment.selectedCountText.setText((position + 1) + " of " + fragment.totalCount);
        fragment.viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
