/*
 * String keys for reading fields out of the JSON replies, kept as constants so the home screen
 * code and the reply format use one spelling.
 */
package com.lantazo.utils;

/**
 * JSON keys of the server replies that the home screen reads.
 */
public class WSCommands {
    /**
     * Same value as Constants.REQUEST_STATUS, so either constant reads the same status field.
     */
    public static final String SUCCESS = "sucs";
    public static final String AVSRN = "avsrn";
    public static final String INFO = "info";
    public static final String MY_COIN_ALT = "myCoin";
    public static final String GIFT_COIN = "giftCoin";
    public static final String TOTAL_COIN = "totalCoin";
    public static final String CSHLST = "cashLst";
    public static final String BALANCE = "balance";
    public static final String CURRENCY = "currency";
    public static final String CASHWLT = "cashWlt";
    public static final String HISTORY = "hstry";
    public static final String STATUS = "sts";
    public static final String DOWNLOAD_MESSAGE_ACTIVE = "dwnMnd";
}
