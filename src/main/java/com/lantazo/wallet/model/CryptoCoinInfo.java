/*
 * Serializable value object for one crypto coin in the wallet, holding its name, symbol, owned
 * amount, price, change figures, transfer charge, matured balance and maximum transfer amount. Two
 * lookups derive display data from the symbol alone. Each matches the symbol case-insensitively
 * against three known symbols and falls back to a default for anything else, so the symbol should
 * be set before either is called.
 */
package com.lantazo.wallet.model;

import com.lantazo.live.R;

import java.io.Serializable;

public class CryptoCoinInfo implements Serializable {

    private String ccName = "";
    private String imageUrl = "";
    private String symbol = "";
    private double ownedAmount = 0.0;
    private double price = 0.0;
    private double upDownPercentage = 0.0;
    private double upDownAmount = 0.0;
    private int scale = 0;
    private double transferCharge;
    private double maturedBalance;
    private double mxTransferAmount;


    private boolean hasUpDownPercentage = false;
    private boolean hasUpDownAmount = false;

    public CryptoCoinInfo() {

    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getOwnedAmount() {
        return ownedAmount;
    }

    public void setOwnedAmount(double ownedAmount) {
        this.ownedAmount = ownedAmount;
    }

    public double getPrice() {
        return price;
    }

    public double getUpDownPercentage() {
        return upDownPercentage;
    }

    public double getUpDownAmount() {
        return upDownAmount;
    }

    /**
     * Picks a drawable by symbol, ignoring case, so "btc" and "BTC" give the same icon; any other
     * symbol, including the empty default, gets the transparent fallback drawable.
     */
    public int getCCImageResourceId() {
        if (symbol.equalsIgnoreCase("RBT")) {
            return R.drawable.ringbit_small_ic;
        } else if (symbol.equalsIgnoreCase("BTC")) {
            return R.drawable.btnbtc;
        } else if (symbol.equalsIgnoreCase("ETH")) {
            return R.drawable.ethenium;
        } else {
            return R.drawable.rngf_transparent;
        }
    }

    /**
     * Uses the same symbol matching as getCCImageResourceId, returning an info page link for the
     * three known symbols and an empty string otherwise, so callers should check for empty before
     * opening it.
     */
    public String getCCInfoUrl() {
        if (symbol.equalsIgnoreCase("RBT")) {
            return "http://token.example/";
        } else if (symbol.equalsIgnoreCase("BTC")) {
            return "https://bitcoin.org/en/";
        } else if (symbol.equalsIgnoreCase("ETH")) {
            return "https://ethereum.org/";
        } else {
            return "";
        }
    }

    public String getCcName() {
        return ccName;
    }

    public void setCcName(String ccName) {
        this.ccName = ccName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isHasUpDownPercentage() {
        return hasUpDownPercentage;
    }

    public boolean isHasUpDownAmount() {
        return hasUpDownAmount;
    }

    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

    public double getMaturedBalance() {
        return maturedBalance;
    }

    public void setMaturedBalance(double maturedBalance) {
        this.maturedBalance = maturedBalance;
    }

    /**
     * Reads and writes mxTransferAmount; the accessor names are abbreviated differently from the
     * field they touch.
     */
    public double getMxTrnsfrAmnt() {
        return mxTransferAmount;
    }

    public void setMxTrnsfrAmnt(double mxTrnsfrAmnt) {
        this.mxTransferAmount = mxTrnsfrAmnt;
    }
}
