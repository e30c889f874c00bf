/*
 * Counts down the home activity's remainingTime and redraws its timer view on every tick. At the
 * end it sets the time to zero.
 */
package com.lantazo.earn;

import android.os.CountDownTimer;

class RingbitHomeTickTimer extends CountDownTimer {
    final RingbitHomeActivity homeActivity;

    RingbitHomeTickTimer(RingbitHomeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        homeActivity = activity;
    }

    @Override
    public void onTick(long millis) {

        // The value drops by a fixed 1000 per tick, ignoring millis, so it tracks real time only
        // with a one-second interval. For example, 5000 becomes 4000.
        homeActivity.remainingTime = homeActivity.remainingTime - 1000;

        homeActivity.updateTimerView(homeActivity.remainingTime);

    }

    @Override
    public void onFinish() {
        // The time is forced to 0 so the view does not end on a leftover value.
        homeActivity.remainingTime = 0;
        homeActivity.updateTimerView(0);
    }
}
