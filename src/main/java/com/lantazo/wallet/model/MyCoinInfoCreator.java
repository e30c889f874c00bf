/*
 * Parcelable creator for MyCoinInfo: it rebuilds one instance from a Parcel through MyCoinInfo's
 * Parcel constructor and allocates empty arrays of the requested size.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MyCoinInfoCreator implements Parcelable.Creator<MyCoinInfo> {
    @Override
    public MyCoinInfo createFromParcel(Parcel source) {
        return new MyCoinInfo(source);
    }

    @Override
    public MyCoinInfo[] newArray(int size) {
        return new MyCoinInfo[size];
    }
}
