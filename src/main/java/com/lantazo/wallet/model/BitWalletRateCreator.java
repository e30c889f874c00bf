/*
 * Rebuilds BitWalletRateDto objects from a Parcel through their protected constructor, and makes
 * typed arrays of the requested size.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BitWalletRateCreator implements Parcelable.Creator<BitWalletRateDto> {
    @Override
    public BitWalletRateDto createFromParcel(Parcel in) {
        return new BitWalletRateDto(in);
    }

    @Override
    public BitWalletRateDto[] newArray(int size) {
        return new BitWalletRateDto[size];
    }
}
