/*
 * Holds one coin conversion bundle: its ID, the coin ID, a gift-coin count, a conversion rate and
 * an active flag. It is a plain mutable holder with no validation.
 */
package com.lantazo.wallet.model;

public class CoinConversionInfo {
    private int conversionBundleId;
    private int coinId;
    private long giftCoin;
    /**
     * A primitive double, so an unset conversion rate reads as 0.0.
     */
    private double conversionRate;
    private boolean active;

    public CoinConversionInfo() {
    }

    public int getConversionBundleId() {
        return conversionBundleId;
    }

    public void setConversionBundleId(int conversionBundleId) {
        this.conversionBundleId = conversionBundleId;
    }


    public void setCoinId(int coinId) {
        this.coinId = coinId;
    }

    public long getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(long giftCoin) {
        this.giftCoin = giftCoin;
    }

    public double getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
