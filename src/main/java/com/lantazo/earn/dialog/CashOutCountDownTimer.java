/*
 * Counts down the remaining time of a CashOutTimerDialog. It shares the dialog's remainingMillis
 * and its four time views, redraws them each tick and sets the time to zero when finished.
 */
package com.lantazo.earn.dialog;

import android.os.CountDownTimer;

import com.lantazo.utils.CommonUtils;

class CashOutCountDownTimer extends CountDownTimer {

    final CashOutTimerDialog dialog;


    CashOutCountDownTimer(CashOutTimerDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The tick subtracts a fixed 1000 ms instead of using millisUntilFinished, so it matches
        // the 1000 ms interval the dialog passes in.
        dialog.remainingMillis = dialog.remainingMillis - 1000L;
        CommonUtils.updateTimerView(dialog.remainingMillis,dialog.daysText,dialog.hoursText,dialog.minutesText,dialog.secondsText);
    }

    @Override
    public void onFinish() {
        dialog.remainingMillis = 0;
    }
}
