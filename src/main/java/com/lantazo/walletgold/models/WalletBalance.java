/*
 * Serializable snapshot of one wallet: gold coin balance and value, a cash wallet object, transfer
 * charge, currency and a cash-out state, all filled through setters after the empty constructor.
 */
package com.lantazo.walletgold.models;

import com.lantazo.wallet.model.CashWalletInfo;

import java.io.Serializable;

public class WalletBalance implements Serializable {

    private double goldCoinBalance;
    private int cashOutState;

    /**
     * Java serialization of a WalletBalance also writes this field, so it throws
     * NotSerializableException unless the stored CashWalletInfo is null or itself serializable.
     */
    private CashWalletInfo cashWallet;
    private double goldCoinValue;
    private double transferCharge;
    private String currency;

    /**
     * Leaves every number at 0 and every reference null until the setters run.
     */
    public WalletBalance() {
    }

    public double getGoldCoinBalance() {
        return goldCoinBalance;
    }

    public void setGoldCoinBalance(double goldCoinBalance) {
        this.goldCoinBalance = goldCoinBalance;
    }


    public double getGoldCoinValue() {
        return goldCoinValue;
    }

    public void setGoldCoinValue(double goldCoinValue) {
        this.goldCoinValue = goldCoinValue;
    }

    public void setCashOutState(int cashOutState) {
        this.cashOutState = cashOutState;
    }

    public CashWalletInfo getCashWallet() {
        return cashWallet;
    }

    public void setCashWallet(CashWalletInfo cashWallet) {
        this.cashWallet = cashWallet;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

}
