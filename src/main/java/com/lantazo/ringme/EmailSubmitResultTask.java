package com.lantazo.ringme;

import android.app.Activity;
import android.content.Intent;

class EmailSubmitResultTask implements Runnable {
    final String email;
    final RingEmailOTPActivity activity;

    EmailSubmitResultTask(RingEmailOTPActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        // Non-empty text restarts the countdown and shows it; empty returns the activity's email
        // and finishes.
        if (email != null && email.length() > 0) {
            activity.startResendCountdown();
            activity.showError("", email);
        } else {
            Intent dataIntent = new Intent();
            // Key is spelled as written; readers of the result must match it exactly.
            dataIntent.putExtra("returneAdditionalEmail", this.activity.email);
            this.activity.setResult(Activity.RESULT_OK, dataIntent);
            this.activity.finish();
        }
    }
}
