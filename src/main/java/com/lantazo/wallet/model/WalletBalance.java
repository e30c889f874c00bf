/*
 * Serializable holder for a wallet's coin balances, cash-out limit and state, and transfer charge;
 * it is filled and read through accessors whose names carry an m prefix.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

public class WalletBalance implements Serializable{
    private long myCoinAmount;
    private long giftCoinAmount;
    /**
     * Stored as given; nothing here derives it from myCoinAmount and giftCoinAmount, so callers
     * must keep the three consistent.
     */
    private long totalCoinAmount;
    /**
     * cashOutLimit and cashOutState have setters but no getters in this class.
     */
    private long cashOutLimit;
    private int cashOutState;
    private double transferCharge;

    public long getmMyCoinAmount() {
        return myCoinAmount;
    }

    public void setmMyCoinAmount(long myCoinAmount) {
        this.myCoinAmount = myCoinAmount;
    }

    public long getmGiftCoinAmount() {
        return giftCoinAmount;
    }

    public void setmGiftCoinAmount(long giftCoinAmount) {
        this.giftCoinAmount = giftCoinAmount;
    }

    public long getmTotalCoinAmount() {
        return totalCoinAmount;
    }

    public void setmTotalCoinAmount(long totalCoinAmount) {
        this.totalCoinAmount = totalCoinAmount;
    }

    public void setmCashOutLimit(long cashOutLimit) {
        this.cashOutLimit = cashOutLimit;
    }

    public void setmCashOutState(int cashOutState) {
        this.cashOutState = cashOutState;
    }


    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }
}
