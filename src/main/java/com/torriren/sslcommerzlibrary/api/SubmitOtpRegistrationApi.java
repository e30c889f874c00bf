/*
 * Asks the gateway to send a verification code to a mobile number. It reports the parsed
 * RegOtpResponse, or a failure message, to a SendOtpToRegListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.callback.SendOtpToRegListener;
import com.torriren.sslcommerzlibrary.model.response.RegOtpResponse;

import java.util.concurrent.Callable;

/**
 * Sends a verification code to the mobile number a customer logs in or registers with.
 */
public class SubmitOtpRegistrationApi {
    private final Context context;

    public SubmitOtpRegistrationApi(Context context) {
        this.context = context;
    }

    /**
     * The number is sent unchanged. A thrown exception's message goes to sendOtpToRegFail, or
     * NO_REPLY when there is no message or the reply does not parse.
     */
    public void submitOtpRegistration(final String mobileNo, String regKey, String encKey, final SendOtpToRegListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.sendOtp(mobileNo);
            }
        }, RegOtpResponse.class, new GatewayCall.Reply<RegOtpResponse>() {
            @Override
            public void success(RegOtpResponse response) {
                listener.sendOtpToRegSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.sendOtpToRegFail(message);
            }
        });
    }
}
