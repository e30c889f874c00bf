package com.lantazo.verification;

import android.text.TextUtils;

class FirebaseVerifiedTask implements Runnable {
    final FirebaseVerificationType owner;
    final String countryCode;
    final String mobileNumber;
    final String token;

    FirebaseVerifiedTask(FirebaseVerificationType type, String cp, String mb, String pw) {
        owner = type;
        countryCode = cp;
        mobileNumber = mb;
        token = pw;
    }

    /**
     * Empty server values keep the stored number. resultCode is set to 2, and the server's usrPw
     * is passed on as the token.
     */
    public void run() {
        owner.verifyTimer.cancel();
        if (!TextUtils.isEmpty(countryCode)) {
            owner.verificationInfo.countryCode = countryCode;
        }
        if (!TextUtils.isEmpty(mobileNumber)) {
            owner.verificationInfo.mobileNumber = mobileNumber;
        }
        owner.verificationInfo.resultCode = 2;
        owner.listener.onVerify(owner.verificationInfo.actionType, owner.verificationInfo.ringId,
                owner.verificationInfo.countryCode, owner.verificationInfo.mobileNumber, token, "", "", "");
    }
}
