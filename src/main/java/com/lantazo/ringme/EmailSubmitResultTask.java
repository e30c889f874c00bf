/*
 * Runs with a server message on the email verification activity. Its branch decides whether that
 * activity stays open or returns a result to whoever started it.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.content.Intent;

class EmailSubmitResultTask implements Runnable {
    final String message;
    final RingEmailOTPActivity activity;

    EmailSubmitResultTask(RingEmailOTPActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // A non-empty message restarts the countdown and shows it; none returns the activity's
        // email and finishes.
        if (message != null && message.length() > 0) {
            activity.startResendCountdown();
            activity.showError("", message);
        } else {
            Intent dataIntent = new Intent();
            // The key string is used as it stands. The value is the activity's email field as read
            // when this runs, not when the task was built.
            dataIntent.putExtra("returneAdditionalEmail", this.activity.email);
            this.activity.setResult(Activity.RESULT_OK, dataIntent);
            this.activity.finish();
        }
    }
}
