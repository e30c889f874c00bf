/*
 * Keeps the home bottom navigation and the tab UI in step with the ViewPager. On each page
 * selection it records the index in a static field, checks the matching bottom menu item, then
 * asks the activity to update the tab UI. Scroll callbacks are ignored.
 */
package com.lantazo.ringme;

import androidx.viewpager.widget.ViewPager;

import com.lantazo.live.R;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomeActivity activity;

    HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The field is static, so the last selected page is shared by every HomeActivity instance
        // and outlives this listener.
        HomeActivity.activeTabIndex = position;
        // Pages 0 to 3 map to live, discover, file transfer and earn. Any other position leaves
        // the menu selection unchanged but still reaches updateTabUI.
        switch (position) {
            case 0:
                activity.bottomNavigationView.getMenu().findItem(R.id.bottom_tab_live).setChecked(true);
                break;
            case 1:
                activity.bottomNavigationView.getMenu().findItem(R.id.bottom_tab_discover).setChecked(true);
                break;
            case 2:
                activity.bottomNavigationView.getMenu().findItem(R.id.bottom_tab_file_transfer).setChecked(true);
                break;
            case 3:
                activity.bottomNavigationView.getMenu().findItem(R.id.bottom_tab_earn).setChecked(true);
                break;
        }
        activity.updateTabUI(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
