/*
 * Base for a verification method. It holds the activity, the listener and the verificationInfo
 * shared with the controller, which subclasses read and update. verifyCode relies on state set by
 * an earlier requestForCode; the lifecycle methods come from Lifecycle.
 */
package com.lantazo.verification;

import android.app.Activity;

import com.lantazo.utils.AuthResponseParser;

public abstract class VerificationType implements Lifecycle {
    protected Activity activity;
    protected AuthResponseParser.AuthResult verificationInfo;
    protected VerificationListener listener;

    protected VerificationType(Activity activity, VerificationListener listener, AuthResponseParser.AuthResult verificationInfo) {
        this.activity = activity;
        this.listener = listener;
        this.verificationInfo = verificationInfo;
    }

    public abstract void requestForCode(int actionType, String countryCode, String mobile);

    public abstract void verifyCode(String code);
}
