/*
 * Pays a session with a saved card chosen by its index. It uses the same gateway pay call as
 * CardPayApi, with method "storedcard". The index is the only value checked locally, and that
 * check reports at once on the calling thread. A successful reply arrives on the main thread as a
 * CardPayResponse, and so do gateway failures.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.StoredCardPayListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Pays the session with one of the logged-in customer's saved cards.
 */
public class StoredCardPayApi {
    private final Context context;

    public StoredCardPayApi(Context context) {
        this.context = context;
    }

    public void payWithStoredCard(String sessionKey, String custSession, String cardIndex, final StoredCardPayListener listener) {
        // A null or empty index stops here with a message and no request is sent. Any non-empty
        // text passes.
        if (cardIndex == null || cardIndex.isEmpty()) {
            listener.payWithStoredCardInfoValidationError(context.getString(R.string.sslc_select_saved_card));
            return;
        }
        final Map<String, String> request = new HashMap<>();
        request.put("sessionkey", sessionKey);
        request.put("method", "storedcard");
        request.put("custSession", custSession);
        request.put("cardindex", cardIndex);
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.pay(request);
            }
        }, CardPayResponse.class, new GatewayCall.Reply<CardPayResponse>() {
            @Override
            public void success(CardPayResponse response) {
                listener.payWithStoredCardInfoSuccess(response);
            }

            @Override
            public void fail(String message) {
                // The listener has no separate failure callback: the message is shown the same way.
                listener.payWithStoredCardInfoValidationError(message);
            }
        });
    }
}
