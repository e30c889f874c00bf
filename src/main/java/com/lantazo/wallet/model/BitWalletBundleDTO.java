/*
 * Carries four price and amount values for one bit wallet bundle and flattens them to an Android
 * Parcel as four doubles. writeToParcel and the Parcel constructor must use the same field order,
 * because a Parcel is read back by position and not by name.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BitWalletBundleDTO implements Parcelable {
    /**
     * Android looks up this static field, named CREATOR, to rebuild instances from a Parcel.
     */
    public static final Creator<BitWalletBundleDTO> CREATOR = new BitWalletBundleCreator();
    private double originalPrice;
    private double originalBitAmount;
    private double discountedPrice;
    private double bitAmount;

    /**
     * Reads the values in write order: originalPrice, originalBitAmount, discountedPrice,
     * bitAmount. For example, 100.0, 120.0, 80.0 and 100.0 written in that order come back into
     * the same four fields.
     */
    protected BitWalletBundleDTO(Parcel in) {
        originalPrice = in.readDouble();
        originalBitAmount = in.readDouble();
        discountedPrice = in.readDouble();
        bitAmount = in.readDouble();
    }

    public BitWalletBundleDTO() {

    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setOriginalBitAmount(double originalBitAmount) {
        this.originalBitAmount = originalBitAmount;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public void setDiscountedPrice(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public double getBitAmount() {
        return bitAmount;
    }

    public void setBitAmount(double bitAmount) {
        this.bitAmount = bitAmount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(originalPrice);
        dest.writeDouble(originalBitAmount);
        dest.writeDouble(discountedPrice);
        dest.writeDouble(bitAmount);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
