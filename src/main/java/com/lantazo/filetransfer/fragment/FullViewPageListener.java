package com.lantazo.filetransfer.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the "n of total" counter in step with the page the user swipes to.
 */
class FullViewPageListener implements ViewPager.OnPageChangeListener {

    final FullViewPagerDialogFragment fragment;

    FullViewPageListener(FullViewPagerDialogFragment fullViewPagerFragment) {
        super();
        this.fragment = fullViewPagerFragment;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // This uses the total fixed in getInstance, not the adapter's current size. For example,
        // page index 2 of 7 reads "3 of 7".
        fragment.selectedCountText.setText((i + 1) + " of " + fragment.totalCount);
        fragment.viewPager.setCurrentItem(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
