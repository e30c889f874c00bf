/*
 * Countdown for the payment session on MainUIActivity: each tick shows the time left as minutes
 * and seconds, and when it runs out it sends a local broadcast, reports the transaction as failed,
 * sets RESULT_OK with the activity's intent and finishes the activity.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torriren.sslcommerzlibrary.view.callback.TransactionReporter;

import java.util.concurrent.TimeUnit;

class SessionTimer extends CountDownTimer {
    final MainUIActivity activity;

    SessionTimer(MainUIActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millis) {
        // Whole hours are dropped: 3,725,000 ms gives 62 minus 60 minutes, then 3725 minus 3720
        // seconds, so "02:05".
        String time = String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
        activity.sessionTimerText.setText("Session Time: " + time);
    }

    @Override
    public void onFinish() {
        // Sent through LocalBroadcastManager, so only receivers in this app process registered for
        // this action get it.
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("message", "message!");
        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
        activity.sessionTimerText.setText("00:00");
        TransactionReporter.listener.transactionFail("Session Time Out");
        Intent timeOutIntent = activity.getIntent();
        activity.setResult(Activity.RESULT_OK, timeOutIntent);
        activity.finish();
    }
}
