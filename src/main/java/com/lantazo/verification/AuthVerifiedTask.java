/*
 * Success step for an action 100 verification, run on the UI thread. It stops the verify timeout,
 * adopts the reply's country code and number when non-empty, sets resultCode to 2 and reports
 * onVerify with empty token, password and Firebase fields.
 */
package com.lantazo.verification;

import android.text.TextUtils;

class AuthVerifiedTask implements Runnable {
    final AuthVerificationType authType;
    final String countryCode;
    final String mobileNumber;

    AuthVerifiedTask(AuthVerificationType type, String cp, String mb) {
        authType = type;
        countryCode = cp;
        mobileNumber = mb;
    }

    public void run() {
        authType.verifyTimer.cancel();
        if (!TextUtils.isEmpty(countryCode)) {
            authType.verificationInfo.countryCode = countryCode;
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            authType.verificationInfo.mobileNumber = mobileNumber;
        }
        authType.verificationInfo.resultCode = 2;
        authType.listener.onVerify(authType.verificationInfo.actionType, authType.verificationInfo.ringId,
                authType.verificationInfo.countryCode, authType.verificationInfo.mobileNumber, "", "", "", "");
    }
}
