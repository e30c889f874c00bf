/*
 * Chooses and drives the verification method for one phone number. sendCodeReq reuses the current
 * method while the number is unchanged; otherwise it drops the old method and asks the server for
 * configuration. The configuration arrives through onDataReceive as a RemotePathDTO and then an
 * AuthServerDTO. A successful AuthServerDTO either reports a mandatory download or builds a
 * Firebase or SMS method, announces it and requests a code. Lifecycle calls and verifyCodeReq are
 * forwarded to the current method, if there is one.
 */
package com.lantazo.verification;

import android.app.Activity;
import android.text.TextUtils;

import com.lantazo.live.R;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.ServerRequests;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthResponseParser;

public class VerificationController implements Lifecycle, DataReceiveListener {
    private Activity activity;
    private VerificationListener listener;
    private VerificationType verificationType;
    private AuthResponseParser.AuthResult verificationInfo;

    public VerificationController(Activity activity, VerificationListener listener) {
        this.activity = activity;
        this.verificationInfo = new AuthResponseParser.AuthResult();
        // resultCode starts at 2, the same value the verified tasks set.
        verificationInfo.resultCode = 2;
        this.listener = listener;
    }

    public void sendCodeReq(int actionType, String countryCode, String mobile) {
        // Reuse needs an existing method and a stored number that is non-empty and equals the
        // plain concatenation countryCode + mobile.
        if (verificationType != null && !TextUtils.isEmpty(verificationInfo.getMobileWithDialingCode()) && verificationInfo.getMobileWithDialingCode().equals(countryCode + mobile)) {
            verificationType.requestForCode(actionType, countryCode, mobile);
        } else {
            // A new number clears ringId and replaces the stored number before the server lookup,
            // so onDataReceive works on it.
            verificationInfo.ringId = "";
            verificationInfo.countryCode = countryCode;
            verificationInfo.mobileNumber = mobile;
            if (verificationType != null) {
                // The old method's timers and packet subscription are released before it is
                // dropped.
                verificationType.onDestroy();
                verificationType = null;
            }
            ServerRequests.sendControllerBaseRequest(VerificationController.this);
        }
    }

    public void verifyCodeReq(String code) {
        // Ignored while no method exists, for example before the server reply has arrived.
        if (verificationType != null) {
            verificationType.verifyCode(code);
        }
    }

    @Override
    public void onCreate() {
        if (verificationType != null) {
            verificationType.onCreate();
        }
    }

    @Override
    public void onPause() {
        if (verificationType != null) {
            verificationType.onPause();
        }
    }

    @Override
    public void onResume() {
        if (verificationType != null) {
            verificationType.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (verificationType != null) {
            verificationType.onDestroy();
        }
    }

    @Override
    public void onDataReceive(Object obj) {
        // Replies arrive in two steps. A RemotePathDTO is saved and triggers the info request for
        // the stored number, and the AuthServerDTO then fills verificationInfo. Null and other
        // types are ignored.
        if (obj != null) {
            if (obj instanceof RemotePathDTO) {
                AppPrefs.setRemotePathDTO((RemotePathDTO) obj);
                ServerRequests.sendControllerInfoRequest(verificationInfo.countryCode, verificationInfo.mobileNumber, VerificationController.this);
            } else if (obj instanceof AuthServerDTO) {
                AuthServerDTO dto = (AuthServerDTO) obj;
                AuthResponseParser.parseAuthDetails(dto, verificationInfo, true);
                verificationInfo.message = dto.getMessage();
                if (dto.isSuccess()) {
                    // A mandatory download stops the flow: no method is built, and the flag values
                    // are reset after reporting.
                    if (verificationInfo.downloadMandatoryFlag) {
                        listener.onDownloadMandatory(verificationInfo.versionMessageText);
                        verificationInfo.resetDownloadMandatoryVars();
                    } else {
                        // verificationMethod 1 selects Firebase. Every other value is set to 0 and
                        // selects SMS, so the listener only ever receives 0 or 1.
                        if (verificationInfo.verificationMethod == 1) {
                            verificationType = new FirebaseVerificationType(activity, listener, verificationInfo);
                        } else {
                            verificationInfo.verificationMethod = 0;
                            verificationType = new AuthVerificationType(activity, listener, verificationInfo);
                        }
                        listener.onVerificationMethodChanged(verificationInfo.verificationMethod);
                        // The first code request always uses action type 1.
                        verificationType.requestForCode(1, verificationInfo.countryCode, verificationInfo.mobileNumber);
                    }
                } else {
                    String message = "";
                    // An empty server message falls back to the localized communication-failure
                    // string.
                    if (verificationInfo.message.length() > 0) {
                        message = verificationInfo.message;
                    } else {
                        message = activity.getResources().getString(R.string.serverCommunicationFailed);
                    }
                    listener.onCodeSendFailed(message);
                }
            }
        }
    }

    /**
     * Null until a successful server reply builds a method, and null again after a number change.
     */
    public VerificationType getBasicVerificationType() {
        return verificationType;
    }
}
