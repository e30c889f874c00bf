package com.lantazo.ringme;

class OtpVerifyTask implements Runnable {
    final String dialingCode;
    final String mobileNumber;
    final String token;
    final RingOTPActivity activity;

    /**
     * When run, passes the dialing code, mobile number and token to the activity's handleResult,
     * in that order.
     */
    OtpVerifyTask(RingOTPActivity activity, String dialingCode, String mobileNumber, String token) {
        this.activity = activity;
        this.dialingCode = dialingCode;
        this.mobileNumber = mobileNumber;
        this.token = token;
    }

    @Override
    public void run() {
        this.activity.handleResult(dialingCode, mobileNumber, token);
    }
}
