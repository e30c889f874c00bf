/*
 * Tells the gateway to end a customer session. It passes the parsed LogOutResponse, or a failure
 * message, to a LogOutListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.listener.LogOutListener;
import com.torriren.sslcommerzlibrary.model.response.LogOutResponse;

import java.util.concurrent.Callable;

/**
 * Ends the customer's login session at the gateway.
 */
public class LogoutService {
    private final Context context;

    public LogoutService(Context context) {
        this.context = context;
    }

    /**
     * A success callback only means the reply parsed. Reading any status inside LogOutResponse is
     * left to the listener.
     */
    public void submitLogout(final String custSession, String regKey, String encKey, final LogOutListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.logout(custSession);
            }
        }, LogOutResponse.class, new GatewayCall.Reply<LogOutResponse>() {
            @Override
            public void success(LogOutResponse response) {
                listener.logOutSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.logOutFail(message);
            }
        });
    }
}
