/*
 * Stand-in for the hosted card payment gateway (a billing service that cannot be had here) that the
 * card payment library in com/torriren/sslcommerzlibrary talks to. It keeps payment sessions in memory
 * and answers in the gateway's JSON reply form. It answers every payment as not paid (declined), and no
 * verification code verifies a customer login.
 */
package com.cardgateway.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class CardGateway {
    private static final String BASE = "https://gateway.example/";

    private static final Map<String, Session> sessions = new HashMap<>();

    private static final class Session {
        String tranId;
        String amount;
    }

    private CardGateway() {
    }

    /** Opens a payment session. Request keys: store_id, store_passwd, total_amount, currency, tran_id. */
    public static synchronized String openSession(Map<String, String> request) {
        try {
            JSONObject reply = new JSONObject();
            String storeId = value(request, "store_id");
            double amount = parseAmount(value(request, "total_amount"));
            if (storeId.isEmpty() || value(request, "store_passwd").isEmpty()) {
                return reply.put("status", "FAILED").put("failedreason", "Store credential is missing").toString();
            }
            if (amount <= 0) {
                return reply.put("status", "FAILED").put("failedreason", "Invalid amount").toString();
            }
            String key = newKey();
            Session session = new Session();
            session.tranId = value(request, "tran_id");
            session.amount = String.format(Locale.US, "%.2f", amount);
            sessions.put(key, session);
            reply.put("status", "SUCCESS").put("sessionkey", key)
                    .put("regKey", newKey()).put("encKey", newKey())
                    .put("storeName", storeId).put("storeLogo", "")
                    .put("amount", session.amount).put("currency", value(request, "currency"))
                    .put("tranId", session.tranId).put("primaryColor", "1A73E8")
                    .put("FAQURL", BASE + "faq").put("supportPhone", "")
                    .put("supportEmail", "support@gateway.example").put("facebookPageURL", "")
                    .put("emiStatus", 0).put("offerStatus", 1)
                    .put("existingMobile", 0).put("numberOfCardSaved", 0)
                    .put("custMobile", "").put("customerName", "")
                    .put("successUrl", BASE + "result/success").put("failUrl", BASE + "result/fail")
                    .put("cancelUrl", BASE + "result/cancel");
            JSONArray desc = new JSONArray();
            desc.put(option(key, "VISA", "visa", "visacard"));
            desc.put(option(key, "MasterCard", "master", "mastercard"));
            desc.put(option(key, "AMEX", "amex", "amexcard"));
            desc.put(option(key, "Mobile banking", "mobilebanking", "mobilebank"));
            desc.put(option(key, "Internet banking", "internetbanking", "internetbank"));
            reply.put("desc", desc);
            return reply.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Banks offering instalments for the session: none here. */
    public static synchronized String emi(String sessionKey) {
        if (!sessions.containsKey(sessionKey)) {
            return failed("Invalid session");
        }
        return "{\"status\":\"SUCCESS\",\"message\":\"\",\"data\":[]}";
    }

    /** Offers of the session: none here. */
    public static synchronized String offers(String sessionKey) {
        if (!sessions.containsKey(sessionKey)) {
            return failed("Invalid session");
        }
        return "{\"status\":\"SUCCESS\",\"message\":\"\",\"data\":{\"data\":{\"discountList\":[]}}}";
    }

    /** A card, stored card or gateway payment of the session. Request key: sessionkey. */
    public static synchronized String pay(Map<String, String> request) {
        Session session = sessions.get(value(request, "sessionkey"));
        if (session == null) {
            return failed("Invalid session");
        }
        return failed("The payment was declined: nothing was charged");
    }

    /** Validation of the session's transaction: never VALID, as nothing is paid. */
    public static synchronized String validate(String sessionKey) {
        return "{\"status\":\"FAILED\"}";
    }

    /** Sends a verification code to a mobile number (01 and nine more digits). */
    public static synchronized String sendOtp(String mobile) {
        if (mobile == null || !mobile.replaceAll("\\s+", "").matches("(\\+?88)?01\\d{9}")) {
            return failed("Invalid mobile number");
        }
        return "{\"status\":\"SUCCESS\",\"message\":\"A verification code has been sent\"}";
    }

    /** Customer login with a verification code: no code verifies. */
    public static synchronized String verifyOtpLogin(String mobile, String code) {
        return failed("The verification code did not match");
    }

    /** Checks a stored customer session: none is stored. */
    public static synchronized String verifyLoginSession(String custSession) {
        return failed("The login session has expired");
    }

    public static synchronized String logout(String custSession) {
        return "{\"status\":\"SUCCESS\",\"message\":\"Logged out\"}";
    }

    private static JSONObject option(String key, String name, String type, String gw) throws JSONException {
        return new JSONObject().put("name", name).put("type", type).put("logo", "").put("gw", gw)
                .put("redirectGatewayURL", BASE + "pay/" + gw + "?session=" + key);
    }

    private static String failed(String message) {
        try {
            return new JSONObject().put("status", "FAILED").put("message", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Map<String, String> request, String key) {
        String value = request.get(key);
        return value == null ? "" : value;
    }

    private static double parseAmount(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }
}
