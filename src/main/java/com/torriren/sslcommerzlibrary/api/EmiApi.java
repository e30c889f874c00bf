/*
 * Asks the gateway for a session's EMI data and passes either the parsed EmiResponse or a failure
 * message to an EmiListener.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.listener.EmiListener;
import com.torriren.sslcommerzlibrary.model.response.EmiResponse;

import java.util.concurrent.Callable;

/**
 * Fetches the instalment (EMI) offers of a payment session.
 */
public class EmiApi {
    private final Context context;

    public EmiApi(Context context) {
        this.context = context;
    }

    /**
     * The gateway call runs on the calling thread inside GatewayCall.send. Only the listener
     * callback is posted to the main thread.
     */
    public void getEmiInfo(final String sessionKey, final EmiListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.emi(sessionKey);
            }
        }, EmiResponse.class, new GatewayCall.Reply<EmiResponse>() {
            @Override
            public void success(EmiResponse response) {
                listener.emiSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.emiFail(message);
            }
        });
    }
}
