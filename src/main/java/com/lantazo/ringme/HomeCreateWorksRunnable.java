package com.lantazo.ringme;

class HomeCreateWorksRunnable implements Runnable {

    final HomeActivity activity;

    HomeCreateWorksRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Builds the tabs once: later 1998 replies find them built.
        if (activity.tabAdapter == null) {
            activity.doOnCreateWorks();
        }
    }
}
