/*
 * Callbacks that both verification methods report to. Timeout callbacks receive an empty message,
 * and onVerify's token, password and Firebase fields are empty strings when a path has no value
 * for them.
 */
package com.lantazo.verification;

public interface VerificationListener {

    void onCodeSentReqTimeOut(String message);

    void onVerifyReqTimeOut(String message);

    void onCodeSentTimeRemain(long timeRemain);

    void onAutoVerifyStarted();

    void onVerify(int actionType, String ringID, String countryCode, String mobileNumber, String token,
                  String password, String firebaseUid, String firebaseToken);

    void onCodeSent(String username, String messageToUser, boolean canVerify);

    void onVerificationFailed(String message);

    void onCodeSendFailed(String message);

    void onDownloadMandatory(String text);

    void onVerificationMethodChanged(int verificationMethod);
}
