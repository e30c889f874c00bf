/*
 * Turns server JSON responses into lists of wallet model objects: coin conversion bundles, payment
 * gateways and coin bundles. Each parser reads one named array and builds one object per entry
 * with opt lookups, so missing keys fall back to 0, an empty string, false, or NaN for doubles.
 * Any exception is caught and logged. Callers therefore always get a list, never null, but it may
 * be empty or hold only the entries parsed before the failure.
 */
package com.lantazo.wallet.model;

import com.lantazo.log.DebugLog;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WalletCoinParser {

    private static String TAG = "WalletCoinParser";
    private static int parsedCount;

    /**
     * A missing giftCoinConversionBundles key makes getJSONArray throw; the catch handles it, so
     * the result is an empty list.
     */
    public ArrayList<CoinConversionInfo> parseCoinConversionBundleList(JSONObject jsonObject) {

        ArrayList<CoinConversionInfo> coinConversionList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(RequestKeys.giftCoinConversionBundles);

            DebugLog.debugLog(TAG, "parseCoinConversionBundleList json size " + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                CoinConversionInfo coinConversionInfo = new CoinConversionInfo();
                // The cast throws ClassCastException for a non-object element; the catch below
                // then stops the loop and keeps the entries already added.
                JSONObject json = (JSONObject)jsonArray.get(i);

                coinConversionInfo.setConversionBundleId(json.optInt(RequestKeys.giftCoinBundleId));
                coinConversionInfo.setCoinId(json.optInt(RequestKeys.coinIdAlt));
                coinConversionInfo.setGiftCoin(json.optLong(RequestKeys.giftCoin));
                coinConversionInfo.setConversionRate(json.optInt(RequestKeys.conversionRate));

                coinConversionInfo.setActive(json.optBoolean(RequestKeys.active));

                coinConversionList.add(coinConversionInfo);

            }

            DebugLog.debugLog(TAG, "parseCoinConversionBundleList size = " + coinConversionList.size());

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

        return coinConversionList;
    }

    /**
     * Reads the "paymentMethods" array into PaymentGateway objects; the JSON "id" becomes the
     * gateway type and "discountPercentage" becomes the discount amount. The list comes back in
     * JSON order, not sorted by sortOrder.
     */
    public ArrayList<PaymentGateway> parsePaymentMethodList(JSONObject jsonObject) {

        ArrayList<PaymentGateway> paymentMethodList = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("paymentMethods");

            DebugLog.debugLog(TAG, "parsePaymentMethodList json size " + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                PaymentGateway gateway = new PaymentGateway();
                JSONObject json = (JSONObject) jsonArray.get(i);

                gateway.setGatewayName(json.optString("name"));
                gateway.setGatewayType(json.optInt("id"));
                gateway.setGroupId(json.optInt(RequestKeys.groupId));
                gateway.setShortDesc(json.optString(RequestKeys.shortDesc));
                gateway.setEmailMandatory(json.optBoolean(RequestKeys.isEmailMandatory));
                gateway.setSortOrder(json.optInt(RequestKeys.sortOrder));
                gateway.setDiscountAmount(json.optInt("discountPercentage"));

                paymentMethodList.add(gateway);
            }

            DebugLog.debugLog(TAG, "parsePaymentMethodList size = " + paymentMethodList.size());

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

        return paymentMethodList;
    }


    /**
     * Parses the "coinBundle" array and, when discountPercentage is non-zero, also records the
     * undiscounted price each bundle would have had.
     */
    public ArrayList<CoinBundle> parseCoinBundles(JSONObject jsonObject, int discountPercentage) {

        ArrayList<CoinBundle> coinBundleList = new ArrayList<>();
        try {
            JSONArray giftJArray = jsonObject.getJSONArray("coinBundle");

            DebugLog.debugLog(TAG, "parseCoinBundles size " + giftJArray.length());

            for (int i = 0; i < giftJArray.length(); i++) {
                CoinBundle coin = new CoinBundle();
                JSONObject coinJObj = (JSONObject) giftJArray.get(i);
                // Logs productId, a key that is not copied into the bundle.
                DebugLog.debugLog(TAG, "parseGiftProductList == [" + i + "] id = " + coinJObj.optInt("productId"));

                coin.setFreeCoinQuantity(coinJObj.optInt(RequestKeys.freeCoinQuantity));
                coin.setCoinName(coinJObj.optString(RequestKeys.coinName));
                coin.setExchangeRate(coinJObj.optDouble(RequestKeys.exchangeRate));
                coin.setPaymentMethodType(coinJObj.optInt(RequestKeys.paymentMethodTypeId));
                coin.setNetworkId(coinJObj.optInt(RequestKeys.networkId));
                // optDouble returns NaN when bundlePrice is absent, and that NaN then also flows
                // into computePreviousPrice.
                coin.setCoinBundlePrice(coinJObj.optDouble("bundlePrice"));
                coin.setBundleTypeName(coinJObj.optString(RequestKeys.bundleTypeName));
                coin.setExternalProductId(coinJObj.optString(RequestKeys.externalProductId));
                coin.setBundleTypeId(coinJObj.optInt(RequestKeys.bundleTypeId));
                coin.setCurrencyISOCode(coinJObj.optString(RequestKeys.currencyIsoCode));
                coin.setCoinBundleId(coinJObj.optInt(RequestKeys.coinBundleId));
                coin.setActive(coinJObj.optBoolean("active"));
                coin.setApplicableForFirstTime(coinJObj.optBoolean(RequestKeys.isApplicableForFirstTime));
                coin.setPaymentMethodName(coinJObj.optString(RequestKeys.paymentMethodTypeName));
                coin.setCoinID(coinJObj.optInt(RequestKeys.coinIdAlt));
                coin.setQuantity(coinJObj.optInt("coinQuantity"));
                coin.setCustomMsg(coinJObj.optString(RequestKeys.customMessage));

                // With a zero discount, previousPrice is never set, so the bundle keeps
                // CoinBundle's own default for it.
                if (discountPercentage != 0) {
                    double previousPrice = computePreviousPrice(coin.getCoinBundlePrice(), discountPercentage);
                    coin.setPreviousPrice(previousPrice);
                }

                if(coinBundleList == null)
                    coinBundleList = new ArrayList<>();

                coinBundleList.add(coin);
            }

            DebugLog.debugLog(TAG, "coinBundleList size = " + coinBundleList.size());

        } catch (Exception e) {

            DebugLog.printStackTrace(TAG, e);
        }

        return coinBundleList;
    }

    /**
     * Reverses a percentage discount: price 80 at 20 percent gives 8000 / 80 = 100. The division
     * is in double, so a discount of 100 gives infinity rather than an exception, and a discount
     * above 100 gives a negative price.
     */
    private double computePreviousPrice(double price, int discountPercentage) {
        return (price * 100) / (100 - discountPercentage);
    }
}
