/*
 * Holds the merchant request that SessionApi turns into session parameters. Every field except the
 * card name is final and set once by the constructor. Being Serializable, an instance can travel
 * as an Intent or Bundle extra.
 */
package com.torriren.sslcommerzlibrary.model.b;

import java.io.Serializable;

/**
 * The merchant's payment request: store credentials, amount, currency, transaction id, product
 * category and the gateway environment ("TESTBOX" or "LIVE").
 */
public class SSLCommerzInitialization implements Serializable {
    private final String store_id;
    private final String store_passwd;
    /**
     * Kept as a double. SessionApi formats it to two decimal places when sending.
     */
    private final double total_amount;
    private final String currency;
    private final String tran_id;
    private final String product_category;
    private final String sdkType;
    /**
     * The only mutable field. It starts empty, so SessionApi has a non-null value to send unless a
     * setter call passes null.
     */
    private String multi_card_name = "";

    public SSLCommerzInitialization(String storeId, String storePassword, double totalAmount, String currency, String tranId,
               String productCategory, String sdkType) {
        this.store_id = storeId;
        this.store_passwd = storePassword;
        this.total_amount = totalAmount;
        this.currency = currency;
        this.tran_id = tranId;
        this.product_category = productCategory;
        this.sdkType = sdkType;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_passwd() {
        return store_passwd;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTran_id() {
        return tran_id;
    }

    public String getProduct_category() {
        return product_category;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getMulti_card_name() {
        return multi_card_name;
    }

    public void setMulti_card_name(String multi_card_name) {
        this.multi_card_name = multi_card_name;
    }
}
