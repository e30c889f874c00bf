/*
 * Runnable that selects the tab at a fixed index in the activity's tab layout when run.
 */
package com.lantazo.ringme;

class SelectTabRunnable implements Runnable {
    final HomeActivity activity;
    final int tabIndex;

    SelectTabRunnable(HomeActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }
    
    @Override
    public void run() {
        // The index must name an existing tab, because getTabAt returns null otherwise.
        activity.tabLayout.getTabAt(tabIndex).select();
    }
}
