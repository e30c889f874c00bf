/*
 * Sends a mobile number and the code typed for it to the gateway's OTP login check. It reports the
 * parsed OtpLoginResponse, or a failure message, to an OtpLoginListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.model.response.OtpLoginResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.OtpLoginListener;

import java.util.concurrent.Callable;

/**
 * Logs a customer in with the verification code sent to the mobile number.
 */
public class OtpLoginApi {
    private final Context context;

    public OtpLoginApi(Context context) {
        this.context = context;
    }

    /**
     * Neither value is checked before sending. The outcome depends only on the gateway call and on
     * the parsing in GatewayCall.
     */
    public void verifyOtpAndLogin(final String mobileNo, final String otp, String regKey, String encKey, final OtpLoginListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.verifyOtpLogin(mobileNo, otp);
            }
        }, OtpLoginResponse.class, new GatewayCall.Reply<OtpLoginResponse>() {
            @Override
            public void success(OtpLoginResponse response) {
                listener.verifyOtpAndLoginSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.verifyOtpAndLoginFail(message);
            }
        });
    }
}
