/*
 * Implements SMS-code verification over the app's packet channel. requestForCode and verifyCode
 * each send a sign-in request when actionType is 1 and a sign-up request otherwise, record the
 * returned client packet id and start a 20 s timeout. Replies for actions 100 and 1100 arrive in
 * onReceivedMessage, are matched to the pending send or verify id, and become task objects run on
 * the UI thread, which cancel the right timer and notify the listener. The timers and both packet
 * ids are package-visible state shared with those tasks and timers.
 */
package com.lantazo.verification;

import android.app.Activity;
import android.os.CountDownTimer;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletOtpState;

import org.json.JSONObject;

public class AuthVerificationType extends VerificationType implements PacketListener {
    public final String logTag = "VerificationTypeAuth";
    /**
     * Reply actions subscribed to in onCreate and unsubscribed from in onDestroy; the same array
     * is passed to both calls.
     */
    private int[] actionCodes = new int[]{100, 1100};
    /**
     * Client packet ids of the outstanding send and verify requests, empty when none is pending. A
     * reply is used only if its id equals one of these, and each is cleared on a match or on
     * timeout, so a duplicate reply is ignored.
     */
    String sendPacketId = "", verifyPacketId = "";
    /**
     * Send and verify timers guard a pending request for 20 s; the resend timer counts down 60 s
     * in 1 s ticks after a code is sent. The helper tasks reach them directly.
     */
    CountDownTimer sendTimer, resendTimer, verifyTimer;
    /**
     * Action type of the latest requestForCode call, reused by verifyCode so both requests carry
     * the same value; it is 0 before any requestForCode call.
     */
    private int lastRequestType;

    public AuthVerificationType(Activity activity, VerificationListener listener, AuthResponseParser.AuthResult verificationInfo) {
        super(activity, listener, verificationInfo);
        // The timers are built before onCreate registers for replies, so a reply task never finds
        // a null timer.
        sendTimer = new AuthSendTimer(this, 20 * 1000, 1000, listener);
        resendTimer = new AuthResendTimer(this, 60 * 1000, 1000, listener);
        verifyTimer = new AuthVerifyTimer(this, 20 * 1000, 1000, listener);
        onCreate();
    }

    @Override
    public void requestForCode(int actionType, String countryCode, String mobile) {
        lastRequestType = actionType;
        // actionType 1 selects the sign-in request and any other value selects sign-up. The code
        // argument is null here, while verifyCode passes the entered code.
        if (verificationInfo.actionType == 1) {
            sendPacketId = PacketRequests.sendVerifyMobileCodeRequestForSignIn(activity, verificationInfo.ringId, countryCode, mobile, null, lastRequestType, 0, "", "");
        } else {
            sendPacketId = PacketRequests.sendVerifyMobileCodeRequestForSignUp(activity, verificationInfo.ringId, countryCode, mobile, null, lastRequestType);
        }
        // Started after the id is stored; if no matching reply arrives within 20 s, AuthSendTimer
        // clears sendPacketId and reports a timeout.
        sendTimer.start();
    }

    @Override
    public void verifyCode(String code) {
        // Sends the country code and number held in verificationInfo, not the last arguments given
        // to requestForCode.
        if (verificationInfo.actionType == 1) {
            verifyPacketId = PacketRequests.sendVerifyMobileCodeRequestForSignIn(activity, verificationInfo.ringId, verificationInfo.countryCode,
                    verificationInfo.mobileNumber, code, lastRequestType, 0, "", "");
        } else {
            verifyPacketId = PacketRequests.sendVerifyMobileCodeRequestForSignUp(activity, verificationInfo.ringId, verificationInfo.countryCode,
                    verificationInfo.mobileNumber, code, lastRequestType);
        }
        // 20 s verify timeout; AuthVerifyTimer clears verifyPacketId when it fires.
        verifyTimer.start();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headers) {
        // Any parse error, such as a missing success or usrPw key, is caught and only logged. No
        // listener callback fires, so the running timer later reports a timeout.
        try {
            JSONObject jsonObject = headers.getJsonObject();
            String message;
            String cp = "";
            // Both actions share one shape. On success, a matching verifyPacketId means verified
            // and a matching sendPacketId means the code was sent; on failure the mg text goes to
            // an error task. Verify is checked first, so if both ids were equal the reply counts
            // as a verification.
            switch (headers.getAction()) {
                // A successful 1100 verification also carries usrPw, which is passed on as the
                // token.
                case 1100:
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        if (headers.getClientPacketID().equals(verifyPacketId)) {
                            verifyPacketId = "";
                            // The server's dialing code and number win; the values in
                            // verificationInfo are used only when the keys are absent. For
                            // example, a reply without mblDc keeps the stored country code.
                            cp = jsonObject.optString(RequestKeys.mblDc, verificationInfo.countryCode);
                            String mb = jsonObject.optString(RequestKeys.mobile, verificationInfo.mobileNumber);
                            String pw = jsonObject.getString(RequestKeys.usrPw);
                            // The verified mobile is stored as dialing code and number joined
                            // directly, e.g. cp "44" and mb "700" give "44700".
                            WalletOtpState.saveOTPVerifiedMobile(cp + mb);
                            WalletOtpState.saveOTPVerifiedUserId(verificationInfo.ringId);
                            // Timer cancels and listener callbacks are posted through
                            // runOnUiThread rather than made here.
                            activity.runOnUiThread(new AuthVerifiedWithTokenTask(this, cp, mb, pw));
                        } else if (headers.getClientPacketID().equals(sendPacketId)) {
                            sendPacketId = "";
                            // A missing smsPrfx gives an empty prefix, a missing mg gives a null
                            // message, and a missing cve means false.
                            String prefix = jsonObject.optString("smsPrfx", "");
                            message = jsonObject.optString("mg", null);
                            boolean canVerify = jsonObject.optBoolean("cve", false);
                            activity.runOnUiThread(new AuthCodeSentWithFlagTask(this, prefix, message, canVerify));
                        }
                    } else {
                        jsonObject.optInt("rc", 0);
                        // On failure a missing mg becomes an empty string, unlike the null default
                        // used on success.
                        message = jsonObject.optString("mg", "");
                        if (headers.getClientPacketID().equals(verifyPacketId)) {
                            verifyPacketId = "";
                            activity.runOnUiThread(new AuthVerifyErrorTask(this, message));
                        } else if (headers.getClientPacketID().equals(sendPacketId)) {
                            sendPacketId = "";
                            activity.runOnUiThread(new AuthSendErrorTask(this, message));
                        }
                    }
                    break;
                // Action 100 mirrors 1100, but a success carries no token, so usrPw is not read
                // and AuthVerifiedTask is used.
                case 100:
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        if (headers.getClientPacketID().equals(verifyPacketId)) {
                            verifyPacketId = "";
                            cp = jsonObject.optString(RequestKeys.mblDc, verificationInfo.countryCode);
                            String mb = jsonObject.optString(RequestKeys.mobile, verificationInfo.mobileNumber);
                            WalletOtpState.saveOTPVerifiedMobile(cp + mb);
                            WalletOtpState.saveOTPVerifiedUserId(verificationInfo.ringId);
                            activity.runOnUiThread(new AuthVerifiedTask(this, cp, mb));
                        } else if (headers.getClientPacketID().equals(sendPacketId)) {
                            sendPacketId = "";
                            String prefix = jsonObject.optString("smsPrfx", "");
                            message = jsonObject.optString("mg", null);
                            boolean canVerify = jsonObject.optBoolean("cve", false);
                            activity.runOnUiThread(new AuthCodeSentTask(this, prefix, message, canVerify));
                        }
                    } else {
                        jsonObject.optInt("rc", 0);
                        message = jsonObject.optString("mg", "");
                        if (headers.getClientPacketID().equals(verifyPacketId)) {
                            verifyPacketId = "";
                            activity.runOnUiThread(new AuthVerifyRejectedTask(this, message));
                        } else if (headers.getClientPacketID().equals(sendPacketId)) {
                            sendPacketId = "";
                            activity.runOnUiThread(new AuthSendRejectedTask(this, message));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Pause and resume take no action; the timers keep running.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCreate() {
        // Called from the constructor; subscribes this object to actions 100 and 1100 from the
        // shared packet queue.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onDestroy() {
        // Cancelling all three timers stops them from calling the listener after teardown; then
        // the reply subscription is dropped.
        sendTimer.cancel();
        resendTimer.cancel();
        verifyTimer.cancel();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onLocalDataReceived(int from, Object obj) {
    }
}
