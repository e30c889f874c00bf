/*
 * Receives Firebase phone-auth state changes for one FirebaseVerificationType. When a code is sent
 * it records the verification id, sets codeSent and starts the resend countdown; instant or
 * automatic verification goes straight to sign-in. On failure, codeSent decides the report: before
 * a code was sent it is a send failure, after that a verification failure.
 */
package com.lantazo.verification;

import android.app.Activity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

class FirebaseVerificationCallbacks extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {
    final FirebaseVerificationType owner;
    final VerificationListener listener;
    final Activity activity;

    FirebaseVerificationCallbacks(FirebaseVerificationType type, VerificationListener l, Activity a) {
        owner = type;
        listener = l;
        activity = a;
    }

    @Override
    public void onVerificationCompleted(PhoneAuthCredential credential) {
        listener.onAutoVerifyStarted();
        owner.signInWithCredential(credential);
    }

    @Override
    public void onVerificationFailed(FirebaseException e) {
        // requestForCode resets codeSent to false, so a failure of a fresh request is reported as
        // a send failure.
        if (owner.codeSent) {
            listener.onVerificationFailed(activity.getResources().getString(R.string.pla_phone_verified_failed));
        } else {
            listener.onCodeSendFailed(activity.getResources().getString(R.string.pla_code_sent_failed));
        }
    }

    @Override
    public void onCodeAutoRetrievalTimeOut(String verificationId) {
        DebugLog.debugLog("VerificationTypeFireBase", "PhoneAuthProvider onCodeAutoRetrievalTimeOut " + verificationId);
    }

    @Override
    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        owner.codeSent = true;
        owner.verificationId = verificationId;
        owner.resendTimer.start();
        listener.onCodeSent("", activity.getResources().getString(R.string.pla_code_sent_sucs), false);
    }
}
