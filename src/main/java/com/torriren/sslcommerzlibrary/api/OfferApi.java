/*
 * Requests the offer list of a payment session and passes the parsed reply, or a failure message,
 * to an OfferListener on the main thread.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.listener.OfferListener;
import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;

import java.util.concurrent.Callable;

/**
 * Fetches the offers (discounts) of a payment session.
 */
public class OfferApi {
    private final Context context;

    public OfferApi(Context context) {
        this.context = context;
    }

    /**
     * The reply object holds whatever Gson fills from the gateway text. A null parse result or a
     * thrown exception goes to offerFail instead.
     */
    public void getOffers(final String sessionKey, final OfferListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.offers(sessionKey);
            }
        }, ResendOtpResponse.class, new GatewayCall.Reply<ResendOtpResponse>() {
            @Override
            public void success(ResendOtpResponse response) {
                listener.offerSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.offerFail(message);
            }
        });
    }
}
