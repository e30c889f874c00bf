/*
 * Builds the wallet's server requests as JSON and sends them. Each request method follows the same
 * steps: draw a random packet id, put the action code, the session id from AppPrefs and that
 * packet id into a JSONObject, add its own fields, wrap the object in a SendDataDTO carrying the
 * packet id, the same action code and 13, and pass it to the shared CommunicationProvider. Methods
 * that return a String give back the packet id so a caller can match the reply, and return an
 * empty string when they catch an exception, in which case nothing is sent.
 * addServiceUtidWithLiveAppCheck is a helper that only the cash-out request calls.
 */
package com.lantazo.walletgold.requests;

import android.text.TextUtils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.CommunicationProvider;
import com.lantazo.log.DebugLog;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.model.CoinBundle;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletServerRequests {

    public static String logTag = "MakeInvestmentWalletServerRequest";

    /**
     * Sends the same payload as sendGooglePurchaseRequest, the receipt plus payment method type 2,
     * but under action 3055, and returns no packet id.
     */
    public static void sendGooglePurchaseLogRequest(String purchaseData) {
        try {
            DebugLog.errorLog(logTag, "action  == 3055");

            // A fresh id per call goes into both the JSON and the SendDataDTO, so the payload and
            // its envelope carry the same id.
            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3055);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.receipt, purchaseData);
            jsonObject.put(RequestKeys.paymentMethodTypeId, 2);

            SendDataDTO dataDto = new SendDataDTO(packetId, 3055, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (JSONException e) {
            // A JSON error is logged and the packet is never sent.
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends the purchase receipt under 3054 and returns the packet id. On a JSONException it
     * prints the trace and returns an empty string instead, and nothing is sent.
     */
    public static String sendGooglePurchaseRequest(String purchaseData) {
        try {
            DebugLog.errorLog(logTag, "action  == 3054");

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3054);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.receipt, purchaseData);
            jsonObject.put(RequestKeys.paymentMethodTypeId, 2);

            SendDataDTO dataDto = new SendDataDTO(packetId, 3054, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);

            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Turns a CoinBundle into action 3053, copying its coin id, bundle id, quantity, exchange
     * rate, price and currency ISO code unchanged. coinBundle must be non-null: a
     * NullPointerException is not caught here and reaches the caller.
     */
    public static void sendPurchaseCoinRequest(CoinBundle coinBundle) {
        try {
            DebugLog.errorLog(logTag, "action  == 3053");

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3053);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.cnId, coinBundle.getCoinID());
            jsonObject.put(RequestKeys.cnReBnId, coinBundle.getCoinBundleId());
            jsonObject.put(RequestKeys.nocn, coinBundle.getQuantity());
            jsonObject.put("exchRt", coinBundle.getExchangeRate());
            jsonObject.put(RequestKeys.cashAmount2, coinBundle.getCoinBundlePrice());
            jsonObject.put("curnIso", coinBundle.getCurrencyISOCode());

            SendDataDTO dataDto = new SendDataDTO(packetId, 3053, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arguments pass through unchanged, as cnBnType and paymentMethodTypeId.
     */
    public static void sendBundleListRequest(int packageType, int paymentType) {
        try {
            DebugLog.errorLog(logTag, "action  == 3051");

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3051);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.cnBnType, packageType);
            jsonObject.put(RequestKeys.paymentMethodTypeId, paymentType);

            SendDataDTO dataDto = new SendDataDTO(packetId, 3051, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends gold coins under 3065. toUtId is added only for a positive friendUtId and rid only for
     * a non-empty message, so 0 or a blank message leaves those keys out. Coin type 1, send medium
     * 2 and the rmk text are fixed.
     */
    public static String sendGoldCoinTransferRequest(int amount, String message, long friendUtId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            DebugLog.debugLog(logTag, "Sending ACTION_SEND_GIFT==3065");
            JSONObject obj = new JSONObject();
            obj.put(RequestKeys.action, 3065);
            obj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            obj.put(RequestKeys.packageId, packetId);
            if (friendUtId > 0) {
                obj.put("toUtId", friendUtId);
            }
            if (!TextUtils.isEmpty(message)) {
                obj.put("rid", message);
            }
            obj.put("coinAmount", amount);
            obj.put(RequestKeys.TYPE, 1); // Coin Type 1 For Gold Coin
            obj.put("sndMd", 2); // Send Medium for Gold Coin
            obj.put("rmk", "sendGoldCoinTransferRequest");

            DebugLog.debugLog(logTag, "3065 " + obj);
            SendDataDTO dataDTO = new SendDataDTO(packetId, 3065, 13, obj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDTO);
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so an empty string means nothing was sent.
        return "";
    }

    /**
     * Besides the session and packet ids it sends fixed values, pmv 233 and dvc 2, which callers
     * cannot change.
     */
    public static void sendGetPaymentMethodListRequest() {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3052);
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.pmv, 233);
            jsonObject.put(RequestKeys.dvc, 2);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());

            SendDataDTO dataDto = new SendDataDTO(packetId, 3052, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries only the action code, the session id and the packet id.
     */
    public static void sendWalletInfoRequest() {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3050);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.packageId, packetId);

            SendDataDTO dataDto = new SendDataDTO(packetId, 3050, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the gold coin cash-out methods; the reply is 3059.
     */
    public static void sendGoldCoinCashOutMethodsRequest() {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3059);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.packageId, packetId);

            SendDataDTO dataDto = new SendDataDTO(packetId, 3059, 13,
                    jsonObject);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the current user's table id as svcutId only when CommonUtils reports the live app type,
     * and otherwise leaves the object untouched. A JSONException goes to the caller.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject jsonObject) throws JSONException {
        if (CommonUtils.isAppTypeRingIdLive()) {
            jsonObject.put("svcutId", UserHelper.getUserTableId());
        }
    }

    /**
     * Builds cash-out request 3060 from a filled-in PaymentMethod. For each input field it writes
     * the field id and picks the value by the field's type from the PaymentMethod itself, not from
     * the field.
     */
    public static void forCashOutRequest(PaymentMethod paymentMethod) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3060);
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put("paymentMethodId", paymentMethod.getId());

            JSONArray arrayFields = new JSONArray();
            // A MOBILE field, for example, yields fieldId plus the mobile number, and a NUMBER
            // field yields the amount as a string. A type outside the four cases adds fieldId with
            // no value.
            for (int i = 0; i < paymentMethod.getFieldList().size(); i++) {
                PaymentMethod.InputField field = paymentMethod.getFieldList().get(i);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("fieldId", field.getId());
                switch (field.getType()) {
                    case MOBILE: {
                        jsonObject1.put("value", paymentMethod.getMobileNumber());
                        break;
                    }
                    case NUMBER: {
                        jsonObject1.put("value", "" + paymentMethod.getAmount());
                        break;
                    }
                    case MAIL: {
                        jsonObject1.put("value", paymentMethod.getEmail());
                        break;
                    }
                    case STRING: {
                        jsonObject1.put("value", paymentMethod.getExtraField());
                        break;
                    }
                }

                arrayFields.put(jsonObject1);
            }
            jsonObject.put("fields", arrayFields);
            // Runs after the fields are added, so a JSONException here also skips the send.
            addServiceUtidWithLiveAppCheck(jsonObject);
            SendDataDTO dataDto = new SendDataDTO(packetId, 3060, 13, jsonObject);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Requests transaction history under 3064 and returns the packet id. lmt and rt are always
     * sent, while pvtUUID, sclAlt and st are added only when stUUID is non-null, so a null stUUID
     * makes the sclAlt and st arguments unused.
     */
    public static String getTransactionHistory(UUID stUUID, int rt, int sclAlt, int limit, int st) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.action, 3064);
            jsonObject.put(RequestKeys.packageId, packetId);
            jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jsonObject.put("lmt", limit);
            jsonObject.put(RequestKeys.rt, rt);
            if (stUUID != null) {
                jsonObject.put("pvtUUID", stUUID);
                jsonObject.put(RequestKeys.sclAlt, sclAlt);
                jsonObject.put(RequestKeys.st, st);
            }
            SendDataDTO dataDto = new SendDataDTO(packetId, 3064, 13, jsonObject);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dataDto);
            return packetId;
        } catch (Exception e) {
            DebugLog.errorLog(logTag, e.toString());
            return "";
        }
    }
}
