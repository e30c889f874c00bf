/*
 * Sends the customer session token to the gateway's login-session check. It reports the parsed
 * LoginSessionResponse, or a failure message, to a LoginSessionListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.model.response.LoginSessionResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.LoginSessionListener;

import java.util.concurrent.Callable;

/**
 * Checks that a stored customer login session is still valid.
 */
public class LoginSessionApi {
    private final Context context;

    public LoginSessionApi(Context context) {
        this.context = context;
    }

    /**
     * The Callable captures the session, and GatewayCall.send runs it at once on the calling
     * thread. A thrown exception or a reply that cannot be parsed ends in verifyLoginSessionFail.
     */
    public void verifyLoginSession(final String custSession, String regKey, String encKey, final LoginSessionListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.verifyLoginSession(custSession);
            }
        }, LoginSessionResponse.class, new GatewayCall.Reply<LoginSessionResponse>() {
            @Override
            public void success(LoginSessionResponse response) {
                listener.verifyLoginSessionSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.verifyLoginSessionFail(message);
            }
        });
    }
}
