/*
 * Runnable that holds the home activity and does nothing when run.
 */
package com.lantazo.ringme;

class HomeNoopRunnable implements Runnable {

    final HomeActivity activity;

    HomeNoopRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
