/*
 * Acts as the success callback for a Play Services task and registers the activity's SMS receiver
 * once that task succeeds.
 */
package com.lantazo.ringme;

import com.google.android.gms.tasks.OnSuccessListener;

class OtpSuccessListener implements OnSuccessListener<Void> {
    final RingOTPActivity activity;

    OtpSuccessListener(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        this.activity.registerSmsReceiver();
    }
}
