/*
 * Holds cash wallet figures (balance, upper and lower limits, currency), header texts with an
 * image URL, and a chat-forward target given by ID, name and profile type. The class implements
 * Serializable, so every field here is part of its serialized form. The accessors with the mMy
 * prefix read and write cashBalance, cashLimit and currency.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

public class CashWalletInfo implements Serializable {
    private long cashBalance;
    private long cashLimit;
    private long minCashLimit;
    private String currency;

    private String headerImageUrl;
    private String headerText;
    private String headerBody;
    private long chatForwardUtid;
    private String chatForwardName;
    private int chatForwardProfileType;

    public CashWalletInfo() {
        // currency starts as "", so getmMyCashCurr returns an empty string rather than null until
        // a value is set. The other String fields start as null.
        currency = "";
    }

    public long getmMyCashBalance() {
        return cashBalance;
    }

    public void setmMyCashBalance(long balance) {
        this.cashBalance = balance;
    }

    public long getmMyCashLimit() {
        return cashLimit;
    }

    public void setMinCashLimit(long minCashLimit) {
        this.minCashLimit = minCashLimit;
    }

    public long getMinCashLimit() {
        return minCashLimit;
    }

    /**
     * No check ties cashLimit to minCashLimit or to the balance.
     */
    public void setmMyCashLimit(long cashLimit) {
        this.cashLimit = cashLimit;
    }

    public String getmMyCashCurr() {
        return currency;
    }

    public void setmMyCashCurr(String mMyCashCurr) {
        this.currency = mMyCashCurr;
    }

    public void setHeaderImageUrl(String headerImageUrl) {
        this.headerImageUrl = headerImageUrl;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setHeaderBody(String headerBody) {
        this.headerBody = headerBody;
    }

    public long getChatForwardUtid() {
        return chatForwardUtid;
    }

    public void setChatForwardUtid(long chatForwardUtid) {
        this.chatForwardUtid = chatForwardUtid;
    }

    public String getChatForwardName() {
        return chatForwardName;
    }

    public void setChatForwardName(String chatForwardName) {
        this.chatForwardName = chatForwardName;
    }

    public int getChatForwardProfileType() {
        return chatForwardProfileType;
    }

    public void setChatForwardProfileType(int chatForwardProfileType) {
        this.chatForwardProfileType = chatForwardProfileType;
    }
}
