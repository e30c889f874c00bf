/*
 * Links TabLayout tab events to the home ViewPager and to fragments that implement
 * VisibilityAwareFragment. Selecting a tab moves the pager, then notifies the fragment at that
 * position; reselecting tells the fragment its tab was clicked again. Each step is wrapped so that
 * a failure is logged under the HomeActivity tag without stopping the steps after it.
 */
package com.lantazo.ringme;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.log.DebugLog;

class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final HomeActivity activity;

    HomeTabSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            activity.viewPager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            DebugLog.printStackTrace("HomeActivity", e);
        }
        // This block is separate, so a failure while switching pages still lets the fragment be
        // told it was selected.
        try {
            // The fragment is fetched from the adapter by the tab's position, so tab order and
            // adapter order must match.
            Fragment fragment = activity.tabAdapter.getItem(tab.getPosition());
            if (fragment instanceof VisibilityAwareFragment) {
                ((VisibilityAwareFragment) fragment).onTabSelected();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("HomeActivity", e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Unselection is only logged, at error level; fragments get no callback for it.
        DebugLog.errorLog("HomeActivity", "onTabUnselected");
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        try {
            Fragment fragment = activity.tabAdapter.getItem(tab.getPosition());
            if (fragment instanceof VisibilityAwareFragment) {
                ((VisibilityAwareFragment) fragment).onSelectedTabClicked();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("HomeActivity", e);
        }
    }
}
