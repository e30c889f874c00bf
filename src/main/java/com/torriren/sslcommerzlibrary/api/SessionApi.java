/*
 * Turns the merchant's SSLCommerzInitialization and the optional customer details into a flat
 * key-value request, then opens a session at the gateway with it. It reports the parsed
 * SessionResponse, or a failure message, to a SessionListener on the main thread. The request keys
 * match the getter names of the two model classes.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.api.listener.SessionListener;
import com.torriren.sslcommerzlibrary.model.b.CustomerInfoInitializer;
import com.torriren.sslcommerzlibrary.model.b.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Opens a payment session for the merchant's request and the customer's details.
 */
public class SessionApi {
    private final Context context;

    public SessionApi(Context context) {
        this.context = context;
    }

    public void openSession(SSLCommerzInitialization initialization, CustomerInfoInitializer customer, final SessionListener listener) {
        final Map<String, String> request = new HashMap<>();
        request.put("store_id", initialization.getStore_id());
        request.put("store_passwd", initialization.getStore_passwd());
        // Locale.US keeps a dot as the decimal separator whatever the device locale, and two
        // decimal places are always written: 1234.5 becomes "1234.50".
        request.put("total_amount", String.format(Locale.US, "%.2f", initialization.getTotal_amount()));
        request.put("currency", initialization.getCurrency());
        request.put("tran_id", initialization.getTran_id());
        request.put("product_category", initialization.getProduct_category());
        request.put("sdkType", initialization.getSdkType());
        // This is an empty string unless setMulti_card_name was called.
        request.put("multi_card_name", initialization.getMulti_card_name());
        // Without customer details, no cus_ keys are sent at all. With them, a null field still
        // goes in as a null map value.
        if (customer != null) {
            request.put("cus_name", customer.getCus_name());
            request.put("cus_email", customer.getCus_email());
            request.put("cus_add1", customer.getCus_add1());
            request.put("cus_add2", customer.getCus_add2());
            request.put("cus_city", customer.getCus_city());
            request.put("cus_country", customer.getCus_country());
            request.put("cus_phone", customer.getCus_phone());
        }
        // The map is captured by the Callable, and GatewayCall.send runs it before returning.
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.openSession(request);
            }
        }, SessionResponse.class, new GatewayCall.Reply<SessionResponse>() {
            @Override
            public void success(SessionResponse response) {
                listener.sessionSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.sessionFail(message);
            }
        });
    }
}
