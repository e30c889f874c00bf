/*
 * Failure callback for starting the SMS retriever on the OTP screen. It only writes a debug log,
 * ignores the exception and leaves the activity unchanged.
 */
package com.lantazo.ringme;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.lantazo.log.DebugLog;

class RingOtpSmsRetrieverFailureListener implements OnFailureListener {

    final RingOTPActivity activity;

    RingOtpSmsRetrieverFailureListener(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        DebugLog.debugLog("RingOTPActivity", "startSmsRetriever onFailure");
    }
}
