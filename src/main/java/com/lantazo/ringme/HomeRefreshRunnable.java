package com.lantazo.ringme;

import com.lantazo.log.DebugLog;

class HomeRefreshRunnable implements Runnable {

    final HomeActivity activity;
    final boolean flag;

    HomeRefreshRunnable(HomeActivity activity, boolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            activity.setNoNetworkVisible(flag);
        } catch (Exception e) {
            DebugLog.printStackTrace("HomeActivity", e);
        }
    }
}
