/*
 * Builds and sends wallet-related server requests. Each static method takes a packet id from the
 * caller or generates one. It fills a JSONObject with an action code, the stored session id, that
 * packet id and fields specific to the call, then wraps the object in a SendDataDTO with the same
 * action code and hands it to the shared CommunicationProvider through sendPacketWithProperCheck.
 * The methods keep no state besides the logging tag and read the session id from AppPrefs on every
 * call, so they can be called in any order. Methods returning a String return the packet id so a
 * later reply can be matched; most of them return an empty string if building the JSON fails.
 */
package com.lantazo.wallet.request;

import com.lantazo.events.CommunicationProvider;
import com.lantazo.log.DebugLog;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.ssl.model.SslPaymentRequest;
import com.lantazo.wallet.model.CoinBundle;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletRequests {
    /**
     * Log tag passed to DebugLog by the methods that log. It is public and not final, so any code
     * can reassign it and change the tag of later log lines.
     */
    public static String TAG = "MakeWalletServerRequest";

    /**
     * Sends a store purchase receipt under action 1069 with PAYMENT_METHOD fixed at 2. It returns
     * nothing, so the caller gets no packet id to match a reply. A JSONException is routed through
     * DebugLog rather than printed to stderr.
     */
    public static void sendGooglePurchaseLogRequest(String receipt) {
        try {
            DebugLog.errorLog(TAG, "action  == 1069");
            // The packet id is generated once and used both in the JSON body and as the DTO key,
            // so the two always agree.
            String pakcetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1069);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcetId);
            jobj.put(RequestKeys.RECEIPT, receipt);
            jobj.put(RequestKeys.PAYMENT_METHOD, 2);

            // The DTO action code must equal the ACTION field. The third argument is passed as
            // given, and SendDataDTO defines how it is used.
            SendDataDTO data = new SendDataDTO(pakcetId,
                    1069,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            DebugLog.printStackTrace(TAG, e);
        }

    }

    /**
     * Sends the same receipt payload as the 1069 method but under action 1062, and returns the
     * packet id. pakcetId starts empty, so the JSONException path returns "" and a caller can
     * treat an empty result as not sent.
     */
    public static String sendGooglePurchaseRequest(String receipt) {
        String pakcetId = "";
        try {
            DebugLog.errorLog(TAG, "action  == 1062");
            pakcetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1062);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcetId);
            jobj.put(RequestKeys.RECEIPT, receipt);
            jobj.put(RequestKeys.PAYMENT_METHOD, 2);

            SendDataDTO data = new SendDataDTO(pakcetId,
                    1062,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return pakcetId;

    }

    /**
     * Copies seven CoinBundle fields into action 1043. Two of them, exchRt and curnIso, use
     * literal keys instead of RequestKeys constants. A null coinBundle throws
     * NullPointerException, which the JSONException catch does not handle, so it reaches the
     * caller.
     */
    public static void sendPurchaseCoinRequest(CoinBundle coinBundle) {

        try {
            DebugLog.errorLog(TAG, "action  == 1043");
            String pakcetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1043);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcetId);
            jobj.put(RequestKeys.COIN_ID, coinBundle.getCoinID());
            jobj.put(RequestKeys.COIN_BUNDLE_ID, coinBundle.getCoinBundleId());
            jobj.put(RequestKeys.QUANTITY, coinBundle.getQuantity());
            jobj.put("exchRt", coinBundle.getExchangeRate());
            jobj.put(RequestKeys.COIN_BUNDLE_PRICE, coinBundle.getCoinBundlePrice());
            jobj.put("curnIso", coinBundle.getCurrencyISOCode());


            SendDataDTO data = new SendDataDTO(pakcetId,
                    1043,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the bundle's id is sent, under BUNDLE_ID with action 1073. Every other CoinBundle field
     * is ignored by this request.
     */
    public static void sendExchangeCoinRequestByRingWallet(CoinBundle coinBundle) {

        try {
            DebugLog.errorLog(TAG, "action  == 1073");
            String pakcetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1073);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcetId);
            jobj.put(RequestKeys.BUNDLE_ID, coinBundle.getCoinBundleId());


            SendDataDTO data = new SendDataDTO(pakcetId,
                    1073,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the bundle list with action 1038. type goes under BUNDLE_TYPE and form under
     * PAYMENT_METHOD, both forwarded without range checks.
     */
    public static void sendBundleListRequest(int type, int form) {

        try {
            DebugLog.errorLog(TAG, "action  == 1038");
            String pakcet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1038);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcet);

            jobj.put(RequestKeys.BUNDLE_TYPE, type);
            jobj.put(RequestKeys.PAYMENT_METHOD, form);

            SendDataDTO data = new SendDataDTO(pakcet,
                    1038,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a gift under action 1040 using a packet id chosen by the caller, who already holds it,
     * so nothing is returned. The gift is a one-element giftSaleDetail array of productId and
     * quantity. sTyp is written under SEND_TYPE, while trT is written under the literal key
     * "sTyp".
     */
    public static void sendGiftRequest(long uid, int bundleID, int quantity, String packet, String streamID, int sTyp, int trT, long svcutId) {

        try {
            String pakcet = packet;
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1040);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcet);
            jobj.put("toUtId", uid);
            // UUID.fromString throws IllegalArgumentException for a malformed streamID and
            // NullPointerException for null. Neither is a JSONException, so both propagate out
            // before anything is sent.
            jobj.put("streamId", UUID.fromString(streamID));
            jobj.put(RequestKeys.SEND_TYPE, sTyp);
            jobj.put("sTyp", trT);
            // svcutId is included only when trT is 1 and svcutId is positive. For example, trT=1
            // with svcutId=0 omits the key, and trT=2 with svcutId=7 omits it as well.
            if (trT == 1) {
                if (svcutId > 0) {
                    jobj.put("svcutId", svcutId);
                }
            }
            jobj.put("rmk", "sendGiftRequest");

            JSONObject product = new JSONObject();
            product.put("productId", bundleID);
            product.put("quantity", quantity);

            JSONArray jarray = new JSONArray();
            jarray.put(product);

            jobj.put("giftSaleDetail", jarray);

            SendDataDTO data = new SendDataDTO(pakcet,
                    1040,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload has no stream id or svcutId. It generates its own packet id and returns it, or
     * "" if building the JSON fails. The field layout otherwise matches the overload above,
     * including trT under "sTyp".
     */
    public static String sendGiftRequest(long uid, int bundleID, int quantity, int sTyp, int trT) {

        String pakcet = "";
        try {
            pakcet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1040);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcet);
            jobj.put("toUtId", uid);
            jobj.put(RequestKeys.SEND_TYPE, sTyp);
            jobj.put("sTyp", trT);
            jobj.put("rmk", "sendGiftRequest");

            JSONObject product = new JSONObject();
            product.put("productId", bundleID);
            product.put("quantity", quantity);

            JSONArray jarray = new JSONArray();
            jarray.put(product);

            jobj.put("giftSaleDetail", jarray);

            SendDataDTO data = new SendDataDTO(pakcet,
                    1040,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return pakcet;
    }

    /**
     * Reuses action 1040 for a coin transfer. Instead of a giftSaleDetail array it sends cnQntt,
     * with SEND_TYPE, sTyp and trT all fixed at 1. Returns the packet id, or "" on JSONException.
     */
    public static String sendCoinTransferRequest(int cnQuantity, long utID) {
        String packet = "";
        try {
            packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1040);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put("toUtId", utID);
            jobj.put(RequestKeys.SEND_TYPE, 1);
            jobj.put("sTyp", 1);
            jobj.put("trT", 1);
            jobj.put("cnQntt", cnQuantity);
            jobj.put("rmk", "sendCoinTransferRequest");

            SendDataDTO data = new SendDataDTO(packet,
                    1040,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return packet;
    }

    /**
     * Sends a donation gift under action 1078 with the caller's packet id and the page id under
     * dnPgId. The body has no SEND_TYPE or sTyp fields, and rmk reuses the literal from the gift
     * methods.
     */
    public static void sendDonationGiftRequest(long uid, long donationPageId, int gift_ID, int quantity, String packet, String streamId) {

        try {
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1078);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put("toUtId", uid);
            jobj.put("dnPgId", donationPageId);
            // As in sendGiftRequest, a null or malformed streamId throws out of this method before
            // the packet is sent.
            jobj.put("streamId", UUID.fromString(streamId));
            jobj.put("rmk", "sendGiftRequest");

            JSONObject product = new JSONObject();
            product.put("productId", gift_ID);
            product.put("quantity", quantity);

            JSONArray jarray = new JSONArray();
            jarray.put(product);

            jobj.put("giftSaleDetail", jarray);

            SendDataDTO data = new SendDataDTO(packet,
                    1078,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same action 1078 and body as sendDonationGiftRequest, adding PAYMENT_METHOD_TYPE
     * and the lottery id under ltrId. Those two keys are the only difference between the two
     * request bodies.
     */
    public static void sendLotteryGiftRequest(long utId, long donationPageId, int productId, int quantity, String packet, String streamId, long lotteryID, int paymentMethodTypeId) {

        try {
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1078);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put("toUtId", utId);
            jobj.put("dnPgId", donationPageId);
            jobj.put("streamId", UUID.fromString(streamId));
            jobj.put("rmk", "sendGiftRequest");
            jobj.put(RequestKeys.PAYMENT_METHOD_TYPE, paymentMethodTypeId);
            jobj.put("ltrId", lotteryID);

            JSONObject product = new JSONObject();
            product.put("productId", productId);
            product.put("quantity", quantity);

            JSONArray jarray = new JSONArray();
            jarray.put(product);

            jobj.put("giftSaleDetail", jarray);

            SendDataDTO data = new SendDataDTO(packet,
                    1078,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action 1074 carries only the session and packet ids. Inserting them in a different order
     * than other methods has no effect, since JSONObject lookups do not depend on insertion order.
     */
    public static void sendCoinConversionBundleListRequest() {

        try {
            String packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1074);
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());

            SendDataDTO data = new SendDataDTO(packet,
                    1074,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * bundleID is sent under BUNDLE_ID with action 1075 without checks, so zero or negative values
     * go out as given.
     */
    public static void sendCoinConversionRequest(int bundleID) {

        try {
            String packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1075);
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.BUNDLE_ID, bundleID);

            SendDataDTO data = new SendDataDTO(packet,
                    1075,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A bank cash-out uses action 1076 with PAYMENT_METHOD 7 and sends all eleven arguments.
     * org.json's put removes a key whose value is null, so a null argument drops that field from
     * the payload instead of sending JSON null.
     */
    public static void sendBankCashOutRequest(String paypalMail, String country, String iban, String beneficiaryRoutingNumber,
                                              String accountNumber, String beneficiaryAcName, String beneficiaryBankAddress, String bankName, String altNum, String vPhnNum, String el) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1076);
            jobj.put(RequestKeys.PACKET_ID, packetId);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PAYMENT_METHOD, 7);
            jobj.put("paypalMail", paypalMail);
            jobj.put(RequestKeys.COUNTRY, country);
            jobj.put("iban", iban);
            jobj.put("routingNumber", beneficiaryRoutingNumber);
            jobj.put("accountNumber", accountNumber);
            jobj.put("accountName", beneficiaryAcName);
            jobj.put("bankAddress", beneficiaryBankAddress);
            jobj.put("bankName", bankName);
            jobj.put("altPhn", altNum);
            jobj.put("vPhn", vPhnNum);
            jobj.put("el", el);

            SendDataDTO data = new SendDataDTO(packetId,
                    1076,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares action 1076 with the bank cash-out but sets PAYMENT_METHOD to 5 and sends only the
     * mail, two phone fields and el. Within the request, PAYMENT_METHOD is what separates the two
     * cash-out kinds.
     */
    public static void sendPaypalCashOutRequest(String paypalMail, String altNum, String vPhn, String el) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1076);
            jobj.put(RequestKeys.PACKET_ID, packetId);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PAYMENT_METHOD, 5);
            jobj.put("paypalMail", paypalMail);
            jobj.put("altPhn", altNum);
            jobj.put("vPhn", vPhn);
            jobj.put("el", el);

            SendDataDTO data = new SendDataDTO(packetId,
                    1076,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Get payment method list
     */
    public static void sendGetPaymentMethodListRequest() {

        try {
            String pakcetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1067);
            jobj.put(RequestKeys.PACKET_ID, pakcetId);
            // APP_SOURCE 233 and PLATFORM 2 are fixed here. The same APP_SOURCE value is also sent
            // by sendRequestForDonationBundleList.
            jobj.put(RequestKeys.APP_SOURCE, 233);
            jobj.put(RequestKeys.PLATFORM, 2);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());

            SendDataDTO data = new SendDataDTO(pakcetId,
                    1067,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests wallet info with action 1026, sending only the session and packet ids and returning
     * no id.
     */
    public static void sendWalletInfoRequest() {

        try {
            String pakcetId = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1026);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcetId);

            SendDataDTO data = new SendDataDTO(pakcetId,
                    1026,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action 1045 with no parameters beyond the session and packet ids.
     */
    public static void sendCoinEarningRuleListRequest() {
        try {
            String pakcet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1045);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, pakcet);

            SendDataDTO data = new SendDataDTO(pakcet,
                    1045,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * lmt, st and direction are forwarded unchanged under lmt, START and DIRECTION with action
     * 1042. Returns the packet id, or "" on JSONException.
     */
    public static String sendMyReferralListRequest(int lmt, int st, int direction) {
        String packet = "";
        try {
            packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1042);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put("lmt", lmt);
            jobj.put(RequestKeys.START, st);
            jobj.put(RequestKeys.DIRECTION, direction);

            SendDataDTO data = new SendDataDTO(packet,
                    1042,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return packet;
    }

    /**
     * Action 1041 with no parameters beyond the session and packet ids.
     */
    public static void sendMyReferralNetworkSummaryRequest() {
        try {
            String packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1041);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);

            SendDataDTO data = new SendDataDTO(packet,
                    1041,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendAddReferralRequest(String refferalCode) {
        try {
            String packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1036);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);
            // The literal "21" is prepended before sending, so an input of "X7K" goes out as
            // "21X7K". Callers must pass the code without that prefix, or it will appear twice.
            jobj.put(RequestKeys.REFERRAL_CODE, "21" + refferalCode);

            // Adds the APK source from WalletUtils and the package name from the App context. A
            // null context throws NullPointerException, which escapes the JSONException catch.
            jobj.put("as", WalletUtils.getApkSource());
            jobj.put("pkg", App.getContext().getPackageName());

            SendDataDTO data = new SendDataDTO(packet,
                    1036,
                    4, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method catches Exception rather than JSONException, so runtime failures while building
     * or sending are logged through DebugLog and swallowed instead of propagating.
     */
    public static void sendRequestForDonationBundleList(long pageId) {
        try {
            String packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1081);
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put("dnPgId", pageId);
            jobj.put(RequestKeys.APP_SOURCE, 233);

            SendDataDTO data = new SendDataDTO(packet,
                    1081,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (Exception e) {
            DebugLog.errorLog(TAG, e.toString());
        }
    }

    /**
     * Action 1087 with no parameters, using the same broad Exception catch as the donation bundle
     * request.
     */
    public static void sendRequestForGiftBundleList() {
        try {
            String packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1087);
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());

            SendDataDTO data = new SendDataDTO(packet,
                    1087,
                    5, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (Exception e) {
            DebugLog.errorLog(TAG, e.toString());
        }
    }

    /**
     * donationAmount is placed under bundleId in a one-element bundleList with quantity fixed at
     * 1. For example, pageId 9 and donationAmount 3 produce dnPgId 9 and bundleList [{bundleId:3,
     * quantity:1}].
     */
    public static void sendOfflineDonation(long pageId, int donationAmount) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObject = new JSONObject();
            jObject.put(RequestKeys.ACTION, 1082);
            jObject.put(RequestKeys.PACKET_ID, packetId);
            jObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            // PAYMENT_METHOD_TYPE is fixed at 5 for this request.
            jObject.put(RequestKeys.PAYMENT_METHOD_TYPE, 5);

            jObject.put("dnPgId", pageId);

            JSONArray bundleLst = new JSONArray();
            JSONObject d = new JSONObject();
            d.put("bundleId", donationAmount);
            d.put("quantity", 1);
            bundleLst.put(d);

            jObject.put("bundleList", bundleLst);

            SendDataDTO data = new SendDataDTO(packetId,
                    1082,
                    5, jObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (Exception e) {
            DebugLog.errorLog(TAG, e.toString());
        }
    }

    /**
     * Returns the packet id, or "" when any Exception occurs, because the catch here is broad.
     */
    public static String getTransactionHistory(UUID streamId, int direction, int scrollAlt, int limit, int st) {
        String packet = "";
        try {
            packet = RingCommonUtils.getRandromPacketId();
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 1088);
            jobj.put(RequestKeys.PACKET_ID, packet);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());

            jobj.put("lmt", limit);
            jobj.put(RequestKeys.DIRECTION, direction);
            // With a null streamId only lmt and DIRECTION are sent. Otherwise the UUID goes under
            // pvtUUID, and scrollAlt and st are added under SCROLL and START. So scrollAlt and st
            // are ignored whenever streamId is null.
            if (streamId != null) {
                jobj.put("pvtUUID", streamId);
                jobj.put(RequestKeys.SCROLL, scrollAlt);
                jobj.put(RequestKeys.START, st);
            }

            SendDataDTO data = new SendDataDTO(packet,
                    1088,
                    11, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (Exception e) {
            DebugLog.errorLog(TAG, e.toString());
            return "";
        }
        return packet;
    }

    /**
     * Action 3000 with no parameters. Returns the packet id, or "" on any exception.
     */
    public static String getBitWalletInformation() {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.ACTION, 3000);
            jsonObject.put(RequestKeys.PACKET_ID, packetId);
            jsonObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());

            SendDataDTO sendDataDTO = new SendDataDTO(packetId,
                    3000,
                    5, jsonObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (Exception e) {
            DebugLog.errorLog(TAG, e.toString());
            return "";
        }
        return packetId;
    }

    public static String getBitWalletPreOrderBundleList(String currencyISOCode) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.ACTION, 3001);
            jsonObject.put(RequestKeys.PACKET_ID, packetId);
            jsonObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            // currencyISOCode uses the same curnIso key as the coin purchase request. A null code
            // removes the key rather than sending null.
            jsonObject.put("curnIso", currencyISOCode);

            SendDataDTO sendDataDTO = new SendDataDTO(packetId,
                    3001,
                    5, jsonObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (Exception e) {
            DebugLog.errorLog(TAG, e.toString());
            return "";
        }
        return packetId;
    }

    public static String sendSSLPaymentValidationRequest(SslPaymentRequest request) {
        // Unlike the other packet-returning methods, the id is generated before the try block. It
        // is therefore returned even when a JSONException stops the send, so an empty result
        // cannot signal failure here.
        String packet = RingCommonUtils.getRandromPacketId();
        try {
            JSONObject jObject = new JSONObject();
            jObject.put(RequestKeys.ACTION, 540);
            jObject.put(RequestKeys.PACKET_ID, packet);

            jObject.put("valId", request.getValidationID());
            // getPaymentAPIType() and getPaymentInterface() must return non-null values. Otherwise
            // calling getValue() throws NullPointerException out of the method.
            jObject.put("pmntAPIType", request.getPaymentAPIType().getValue());

            // pmntIntrfc and dnPgId are sent only when positive, so a value of 0 or less leaves
            // the key out entirely.
            if (request.getPaymentInterface().getValue() > 0) {
                jObject.put("pmntIntrfc", request.getPaymentInterface().getValue());
            }

            if (request.getDonationPageID() > 0) {
                jObject.put("dnPgId", request.getDonationPageID());
            }
            // pmntEnv is 1 when the request is marked as a test and 2 otherwise.
            jObject.put("pmntEnv", (request.isTest()) ? 1 : 2);
            jObject.put(RequestKeys.PLATFORM, 2);
            jObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());

            SendDataDTO dto = new SendDataDTO(packet,
                    540,
                    13, jObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Paged request under action 995, with startId under START and limit under lmt. Returns the
     * packet id, or "" on JSONException.
     */
    public static String getEarningRoles(int startId, int limit) {
        String packetId = "";

        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.ACTION, 995);
            jsonObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.PACKET_ID, packetId);
            jsonObject.put(RequestKeys.START, startId);
            jsonObject.put("lmt", limit);

            SendDataDTO sendDataDTO = new SendDataDTO(packetId,
                    995,
                    11, jsonObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return packetId;
    }

    /**
     * Same paging shape and failure result as getEarningRoles, under action 542.
     */
    public static String getTopEarnerList(int startId, int limit) {
        String packetId = "";

        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.ACTION, 542);
            jsonObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.PACKET_ID, packetId);
            jsonObject.put(RequestKeys.START, startId);
            jsonObject.put("lmt", limit);

            SendDataDTO sendDataDTO = new SendDataDTO(packetId,
                    542,
                    11, jsonObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return packetId;
    }

    public static String getInviteFriendDetail() {
        // As in sendSSLPaymentValidationRequest, the id is created outside the try, so it is
        // returned even when a JSONException skips the send.
        String packet = RingCommonUtils.getRandromPacketId();
        try {
            JSONObject jobj = new JSONObject();
            jobj.put(RequestKeys.ACTION, 999);
            jobj.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jobj.put(RequestKeys.PACKET_ID, packet);

            SendDataDTO data = new SendDataDTO(packet,
                    999,
                    13, jobj
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Same paging shape and failure result as getTopEarnerList, under action 543.
     */
    public static String getRecentPaymentList(int startId, int limit) {
        String packetId = "";

        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.ACTION, 543);
            jsonObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.PACKET_ID, packetId);
            jsonObject.put(RequestKeys.START, startId);
            jsonObject.put("lmt", limit);

            SendDataDTO sendDataDTO = new SendDataDTO(packetId,
                    543,
                    11, jsonObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return packetId;
    }

    /**
     * Adds type under payMtd to the START and lmt paging fields, using action 4170. Returns the
     * packet id, or "" on JSONException.
     */
    public static String getRecentPurchasedList(int type, int startId, int limit) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RequestKeys.ACTION, 4170);
            jsonObject.put(RequestKeys.SESSION_ID, AppPrefs.getSessionId());
            jsonObject.put(RequestKeys.PACKET_ID, packetId);
            jsonObject.put(RequestKeys.START, startId);
            jsonObject.put("lmt", limit);
            jsonObject.put("payMtd", type);

            SendDataDTO sendDataDTO = new SendDataDTO(packetId,
                    4170,
                    12, jsonObject
            );
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendDataDTO);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }

        return packetId;
    }
}
