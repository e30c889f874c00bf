/*
 * Finishes the home activity, ignoring any exception this throws.
 */
package com.lantazo.earn;

class RingbitHomeFinisher implements Runnable {
    final RingbitHomeActivity homeActivity;

    RingbitHomeFinisher(RingbitHomeActivity activity) {
        homeActivity = activity;
    }

    @Override
    public void run() {
        try {
            homeActivity.finish();
        } catch (Exception ignored) {
        }
    }
}
