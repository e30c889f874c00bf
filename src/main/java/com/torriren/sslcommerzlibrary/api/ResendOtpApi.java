/*
 * Asks the gateway to send the verification code to a mobile number again. It reports the parsed
 * ResendOtpResponse, or a failure message, to a ResendOtpListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.callback.ResendOtpListener;
import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;

import java.util.concurrent.Callable;

/**
 * Sends the verification code to a mobile number again.
 */
public class ResendOtpApi {
    private final Context context;

    public ResendOtpApi(Context context) {
        this.context = context;
    }

    /**
     * Uses the same gateway sendOtp call as SubmitOtpRegistrationApi. The two differ only in the
     * reply type and the listener.
     */
    public void submitResendOtp(final String mobileNo, String regKey, String encKey, final ResendOtpListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.sendOtp(mobileNo);
            }
        }, ResendOtpResponse.class, new GatewayCall.Reply<ResendOtpResponse>() {
            @Override
            public void success(ResendOtpResponse response) {
                listener.resendOtpSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.resendOtpFail(message);
            }
        });
    }
}
