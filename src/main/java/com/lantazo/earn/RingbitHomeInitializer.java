/*
 * Runs the home activity's applyWalletInfo.
 */
package com.lantazo.earn;

class RingbitHomeInitializer implements Runnable {
    final RingbitHomeActivity homeActivity;

    RingbitHomeInitializer(RingbitHomeActivity activity) {
        homeActivity=activity;
    }

    @Override
    public void run() {
        homeActivity.applyWalletInfo();
    }
}
