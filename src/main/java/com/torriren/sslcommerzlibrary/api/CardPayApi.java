/*
 * Builds requests for the gateway's pay call and passes the outcome to a CardPayListener. A card
 * payment is first checked locally and stops at the first failed check with
 * payWithCardInfoValidationError. Otherwise its fields go into a key-value map, which send hands
 * to GatewayCall. GatewayCall reports success or failure on the main thread. A gateway payment
 * skips the checks and reports through the same callbacks.
 */
package com.torriren.sslcommerzlibrary.api;

import android.content.Context;

import com.cardgateway.standin.CardGateway;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;
import com.torriren.sslcommerzlibrary.model.util.CardNumberUtil;
import com.torriren.sslcommerzlibrary.model.util.CardNumberValidator;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.CardPayListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Pays the session with a new card, or through one of the session's gateway options. Card details
 * are checked before anything is sent.
 */
public class CardPayApi {
    private final Context context;

    public CardPayApi(Context context) {
        this.context = context;
    }

    public void payWithCardInfo(String sessionKey, String cardNumber, String expiry, String cvv, String cardHolder,
                                String emiTenure, String discountId, boolean saveCard, String custSession,
                                final CardPayListener listener) {
        // These digits, not the raw input, are what gets validated and what is sent as cardNo.
        String digits = CardNumberUtil.getInstance().getDigits(cardNumber);
        String error = null;
        // The checks run in this order: card number, expiry, CVV, holder name. Only the first
        // problem is reported.
        if (!CardNumberValidator.getInstance().isValid(digits)) {
            error = context.getString(R.string.invalid_card);
        } else if (!ShareInfo.getInstance().validateCardExpiryDate(expiry)) {
            error = context.getString(R.string.sslc_invalid_expiry_date);
        } else if (cvv == null || !cvv.matches("\\d+")
                || cvv.length() != CardNumberUtil.getInstance().getCvvLength(CardNumberUtil.getInstance().getCardBrand(digits))) {
            // The CVV must be all digits and exactly as long as the card brand of these digits
            // requires. A null value or "12a" fails before the length is compared.
            error = context.getString(R.string.sslc_invalid_cvv);
        } else if (cardHolder == null || cardHolder.trim().isEmpty()) {
            error = context.getString(R.string.sslc_enter_card_holder);
        }
        if (error != null) {
            listener.payWithCardInfoValidationError(error);
            return;
        }
        final Map<String, String> request = new HashMap<>();
        request.put("sessionkey", sessionKey);
        request.put("method", "card");
        request.put("cardNo", digits);
        request.put("expiry", expiry);
        request.put("cvv", cvv);
        request.put("cardHolder", cardHolder.trim());
        // Missing optional values are sent as empty strings, so the map always holds these keys.
        request.put("emiTenure", emiTenure == null ? "" : emiTenure);
        request.put("discountId", discountId == null ? "" : discountId);
        // The flag is sent as "1" or "0", not as true or false.
        request.put("saveCard", saveCard ? "1" : "0");
        request.put("custSession", custSession == null ? "" : custSession);
        send(request, listener);
    }

    /**
     * Nothing is checked locally: the gateway name is sent as given, and the reply comes back
     * through the payWithCardInfo callbacks.
     */
    public void payWithGateway(String sessionKey, String gateway, final CardPayListener listener) {
        final Map<String, String> request = new HashMap<>();
        request.put("sessionkey", sessionKey);
        request.put("method", "gateway");
        request.put("gw", gateway);
        send(request, listener);
    }

    private void send(final Map<String, String> request, final CardPayListener listener) {
        GatewayCall.send(new Callable<String>() {
            @Override
            public String call() {
                return CardGateway.pay(request);
            }
        }, CardPayResponse.class, new GatewayCall.Reply<CardPayResponse>() {
            @Override
            public void success(CardPayResponse response) {
                listener.payWithCardInfoSuccess(response);
            }

            @Override
            public void fail(String message) {
                listener.payWithCardInfoFail(message);
            }
        });
    }
}
