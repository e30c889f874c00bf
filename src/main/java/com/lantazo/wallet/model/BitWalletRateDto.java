/*
 * Describes one currency rate together with its discount and offer percentages, display strings,
 * update time and a list of bundles, and flattens all of them to an Android Parcel. The Parcel
 * constructor reads the values in exactly the order writeToParcel writes them. That order includes
 * a flag byte placed in front of the nullable rate.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BitWalletRateDto implements Parcelable {

    public static final Creator<BitWalletRateDto> CREATOR = new BitWalletRateCreator();
    /**
     * Boxed so that "no rate" can be told apart from a rate of 0.0, which means getRate may return
     * null.
     */
    private Double rate;
    private String currency;
    private int discountPercentage;
    private int coinOfferPercentage;
    private String dayString;
    private long updateTime;
    private ArrayList<BitWalletBundleDTO> bitWalletBundleDTOS;
    private String buttonText;

    protected BitWalletRateDto(Parcel in) {
        // A flag byte of 0 means the rate was null when written; any other value means a double
        // follows. Skipping the flag would shift every later read by one position.
        if (in.readByte() == 0) {
            rate = null;
        } else {
            rate = in.readDouble();
        }
        currency = in.readString();
        discountPercentage = in.readInt();
        coinOfferPercentage = in.readInt();
        updateTime = in.readLong();
        buttonText = in.readString();
        dayString = in.readString();
        // A list written as null comes back as null, not as an empty list.
        bitWalletBundleDTOS = in.createTypedArrayList(BitWalletBundleDTO.CREATOR);
    }

    public BitWalletRateDto() {
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDicountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setCoinOfferPercentage(int coinOfferPercentage) {
        this.coinOfferPercentage = coinOfferPercentage;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public ArrayList<BitWalletBundleDTO> getBitWalletBundleDTOS() {
        return bitWalletBundleDTOS;
    }

    public void setBitWalletBundleDTOS(ArrayList<BitWalletBundleDTO> bitWalletBundleDTOS) {
        this.bitWalletBundleDTOS = bitWalletBundleDTOS;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // For example, a rate of 0.0125 is written as byte 1 followed by the double, while a null
        // rate is written as byte 0 alone.
        if (rate == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(rate);
        }
        parcel.writeString(currency);
        parcel.writeInt(discountPercentage);
        parcel.writeInt(coinOfferPercentage);
        parcel.writeLong(updateTime);
        parcel.writeString(buttonText);
        parcel.writeString(dayString);
        parcel.writeTypedList(bitWalletBundleDTOS);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
