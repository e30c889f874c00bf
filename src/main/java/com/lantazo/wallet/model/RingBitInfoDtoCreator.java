package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RingBitInfoDto: it rebuilds one instance from a Parcel through
 * RingBitInfoDto's Parcel constructor and allocates empty arrays of the requested size.
 */
final class RingBitInfoDtoCreator implements Parcelable.Creator<RingBitInfoDto> {
    @Override
    public RingBitInfoDto createFromParcel(Parcel source) {
        return new RingBitInfoDto(source);
    }

    @Override
    public RingBitInfoDto[] newArray(int size) {
        return new RingBitInfoDto[size];
    }
}
