// Stand-in for Firebase Authentication's PhoneAuthCredential (com.google.firebase:firebase-auth),
// which no registry serves here: a verification id with the code the user typed.
package com.google.firebase.auth;

public class PhoneAuthCredential {
    private final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
