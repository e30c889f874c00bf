/*
 * Asks the gateway for the validation data of a session's transaction. It passes the data, parsed
 * into TransactionInfo, or a failure message to a ValidationListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.listener.ValidationListener;
import com.torriren.sslcommerzlibrary.model.c.TransactionInfo;

import java.util.concurrent.Callable;

/**
 * Asks the gateway whether the session's transaction was paid.
 */
public class TransactionValidationApi {
    private final Context context;

    public TransactionValidationApi(Context context) {
        this.context = context;
    }

    /**
     * validationSuccess fires whenever the reply parses. Deciding whether the status inside
     * TransactionInfo means paid is left to the listener.
     */
    public void validate(final String sessionKey, final ValidationListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.validate(sessionKey);
            }
        }, TransactionInfo.class, new GatewayCall.Reply<TransactionInfo>() {
            @Override
            public void success(TransactionInfo response) {
                listener.validationSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.validationFail(message);
            }
        });
    }
}
