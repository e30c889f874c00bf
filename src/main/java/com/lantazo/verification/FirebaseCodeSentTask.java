/*
 * Runs on the UI thread once the action 485 pre-check succeeds: stops the send timeout and starts
 * Firebase phone verification with the dialing code and number from the reply.
 */
package com.lantazo.verification;

class FirebaseCodeSentTask implements Runnable {
    final FirebaseVerificationType owner;
    final String countryCode;
    final String mobileNumber;

    FirebaseCodeSentTask(FirebaseVerificationType type, String cp, String mb) {
        owner = type;
        countryCode = cp;
        mobileNumber = mb;
    }

    public void run() { 
        owner.sendTimer.cancel();
        owner.startPhoneVerification(countryCode, mobileNumber);
    }
}
