/*
 * Runnable that asks the bound HomeActivity to select tab index 6 when run.
 */
package com.lantazo.ringme;

class SelectSixthSectionRunnable implements Runnable {
    final HomeActivity activity;

    SelectSixthSectionRunnable(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.selectTab(6);
    }
}
