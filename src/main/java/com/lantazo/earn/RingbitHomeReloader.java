/*
 * Asks the home activity for wallet info again, swallowing any exception.
 */
package com.lantazo.earn;

class RingbitHomeReloader implements Runnable {
    final RingbitHomeActivity homeActivity;

    RingbitHomeReloader(RingbitHomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void run() {
        try {
            homeActivity.requestWalletInfo();
        } catch (Exception ignored) {
        }
    }
}
