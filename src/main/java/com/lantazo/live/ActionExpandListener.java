/*
 * Closes the discover screen when its expandable menu item collapses; expanding is allowed with no
 * other effect.
 */
package com.lantazo.live;

import android.view.MenuItem;

class ActionExpandListener implements MenuItem.OnActionExpandListener{

    final LiveDiscoverActivity activity;

    ActionExpandListener(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public boolean onMenuItemActionCollapse(MenuItem item)
    {
        activity.finish();
        // Returning true lets the collapse go ahead.
        return true;
    }

    public boolean onMenuItemActionExpand(MenuItem item)
    {
        return true;
    }
}
