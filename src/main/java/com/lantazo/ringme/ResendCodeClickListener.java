/*
 * Handles resend on the email screen: it sends the OTP request for its email, marks the activity
 * as waiting and shows progress. It then schedules a ResendTimeoutTask five seconds later, which
 * reports a network error if the activity is still waiting.
 */
package com.lantazo.ringme;

import android.os.Handler;
import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final String email;
    final RingEmailOTPActivity activity;

    ResendCodeClickListener(RingEmailOTPActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendOtpRequest(email, "", false);
        this.activity.waitingResponse = true;
        this.activity.showProgressDialog();
        // new Handler() binds to the calling thread's looper, which is the UI thread because
        // onClick runs there.
        new Handler().postDelayed(new ResendTimeoutTask(this), 5000);
        this.activity.dialog = null;
    }
}
