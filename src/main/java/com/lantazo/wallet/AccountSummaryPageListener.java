/*
 * Tracks the view pager's selected page on the activity: it copies the page index into selectedTab
 * and hides the search view only on page 3.
 */
package com.lantazo.wallet;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

class AccountSummaryPageListener implements ViewPager.OnPageChangeListener {
    final WalletAccountSummaryActivity activity;
    boolean initialized;

    AccountSummaryPageListener(WalletAccountSummaryActivity activity) {
        this.activity = activity;
        this.initialized = true;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        activity.selectedTab = position;
        // Page 3 hides the search view, and moving to any other page shows it again, so the hidden
        // state never sticks.
        if (position == 3) {
            activity.searchView.setVisibility(View.GONE);
        } else {
            activity.searchView.setVisibility(View.VISIBLE);
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
