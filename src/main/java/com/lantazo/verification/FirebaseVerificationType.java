/*
 * Verifies a phone number through Firebase after a server pre-check. requestForCode sends an
 * action 485 request and starts the send timer; a matching success reply makes
 * FirebaseCodeSentTask call startPhoneVerification, whose callbacks record the verification id.
 * verifyCode turns the entered code and that id into a credential and signs in through
 * FirebaseSignInStarter. A later server verification reply under action 1100 is handled here.
 * Packet ids, timers, codeSent and verificationId are package-visible state shared with the
 * callback, task and timer classes.
 */
package com.lantazo.verification;

import android.app.Activity;
import android.os.CountDownTimer;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletOtpState;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FirebaseVerificationType extends VerificationType implements PacketListener {
    private final String logTag = "VerificationTypeFireBase";
    /**
     * Subscribed reply actions: 485 answers the pre-check and 1100 answers the server
     * verification.
     */
    private int[] actionCodes = new int[]{1100, 485};
    private FirebaseAuth firebaseAuth;
    CountDownTimer sendTimer, resendTimer, verifyTimer;
    String sendPacketId = "", verifyPacketId = "";
    /**
     * Set by onCodeSent; empty until a code has been sent.
     */
    String verificationId = "";
    /**
     * Tells the failure callback whether to report a send failure or a verification failure;
     * requestForCode resets it.
     */
    boolean codeSent = false;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;

    public FirebaseVerificationType(Activity activity, VerificationListener listener, AuthResponseParser.AuthResult verificationInfo) {
        super(activity, listener, verificationInfo);
        firebaseAuth = FirebaseAuth.getInstance();
        callbacks = new FirebaseVerificationCallbacks(this, listener, activity);
        // Same timings as the SMS path: 20 s send and verify timeouts, and a 60 s resend countdown
        // with 1 s ticks.
        sendTimer = new FirebaseSendTimer(this, 20 * 1000, 1000, listener);
        resendTimer = new FirebaseResendTimer(this, 60 * 1000, 1000, listener);
        verifyTimer = new FirebaseVerifyTimer(this, 20 * 1000, 1000, listener);
        onCreate();
    }

    @Override
    public void requestForCode(int actionType, String countryCode, String mobile) {
        // Clearing codeSent first makes a Firebase failure for this request count as a send
        // failure.
        codeSent = false;
        // Only the pre-check goes to the server here; Firebase is asked to send the SMS after a
        // successful 485 reply.
        sendPacketId = PacketRequests.sendFirebaseCountRequest(activity, verificationInfo.ringId, countryCode, mobile);
        sendTimer.start();
    }

    @Override
    public void verifyCode(String code) {
        // Uses the id saved by onCodeSent; the country code and number are not needed at this
        // step.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }

    final void startPhoneVerification(String countryCode, String mobile) {
        // The dialing code and number are joined with nothing between them, e.g. "+1" and
        // "5550100" give "+15550100".
        String finalMobile = countryCode + mobile;
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                finalMobile,                  // Phone number to verify
                60,                           // Timeout duration
                TimeUnit.SECONDS,             // Unit of timeout
                activity,                     // Activity (for callback binding)
                callbacks);                   // OnVerificationStateChangedCallbacks
    }

    final void signInWithCredential(PhoneAuthCredential phoneAuthCredential) {
        // Passing activity scopes the completion listener to that activity, so it is removed when
        // the activity stops. A new FirebaseSignInStarter is made for each attempt.
        firebaseAuth.signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(activity, new FirebaseSignInStarter(this));
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headers) {
        try {
            JSONObject jsonObject = headers.getJsonObject();
            String cp, message;
            switch (headers.getAction()) {
                case 485:
                    // Only the reply to the current pre-check is used, and the dialing code and
                    // number verified come from it, falling back to the stored values.
                    // sendPacketId is cleared before success is read, so even a reply that lacks
                    // the success key is consumed.
                    if (headers.getClientPacketID().equals(sendPacketId)) {
                        cp = jsonObject.optString(RequestKeys.mblDc, verificationInfo.countryCode);
                        String mb = jsonObject.optString(RequestKeys.mobile, verificationInfo.mobileNumber);
                        sendPacketId = "";
                        if (jsonObject.getBoolean(RequestKeys.success)) {
                            activity.runOnUiThread(new FirebaseCodeSentTask(this, cp, mb));
                        } else {
                            // Falls back to the localized code-send-failed string when the reply
                            // has no mg.
                            message = jsonObject.optString("mg", activity.getResources().getString(R.string.pla_code_sent_failed));
                            activity.runOnUiThread(new FirebaseSendFailedTask(this, message));
                        }
                    }
                    break;
                case 1100:
                    // Both success and failure require the id to match, and the id is cleared
                    // before the reply is parsed.
                    if (headers.getClientPacketID().equals(verifyPacketId)) {
                        verifyPacketId = "";
                        if (jsonObject.getBoolean(RequestKeys.success)) {
                            cp = jsonObject.optString(RequestKeys.mblDc, verificationInfo.countryCode);
                            String mb = jsonObject.optString(RequestKeys.mobile, verificationInfo.mobileNumber);
                            // usrPw is required: without it the JSON exception is only logged, and
                            // the verify timer later reports a timeout.
                            String token = jsonObject.getString(RequestKeys.usrPw);
                            WalletOtpState.saveOTPVerifiedMobile(cp + mb);
                            WalletOtpState.saveOTPVerifiedUserId(verificationInfo.ringId);
                            activity.runOnUiThread(new FirebaseVerifiedTask(this, cp, mb, token));
                        } else {
                            jsonObject.optInt("rc", 0);
                            message = jsonObject.optString("mg", "");
                            activity.runOnUiThread(new FirebaseVerifyFailedTask(this, message));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * No work on resume or pause.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate() {
        // Called from the constructor; subscribes to actions 1100 and 485.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onDestroy() {
        // Stops all timers before unsubscribing, so no timeout callback reaches the listener after
        // teardown.
        sendTimer.cancel();
        resendTimer.cancel();
        verifyTimer.cancel();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onLocalDataReceived(int from, Object obj) {
    }
}
