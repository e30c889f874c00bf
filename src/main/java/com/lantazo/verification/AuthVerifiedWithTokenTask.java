/*
 * Success step for an action 1100 verification, run on the UI thread. It makes the same
 * verificationInfo updates as the plain verified task, where a null or empty value leaves the
 * stored one unchanged. The reply's usrPw goes in onVerify's token argument and the remaining
 * fields are empty.
 */
package com.lantazo.verification;

import android.text.TextUtils;

class AuthVerifiedWithTokenTask implements Runnable {
    final AuthVerificationType authType;
    final String countryCode;
    final String mobileNumber;
    final String token;

    AuthVerifiedWithTokenTask(AuthVerificationType type, String cp, String mb, String pw) {
        authType = type;
        countryCode = cp;
        mobileNumber = mb;
        token = pw;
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
                authType.verificationInfo.countryCode, authType.verificationInfo.mobileNumber, token, "", "", "");
    }
}
