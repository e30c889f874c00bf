package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for RuleDto: it rebuilds one instance from a Parcel through RuleDto's Parcel
 * constructor and allocates empty arrays of the requested size.
 */
final class RuleDtoCreator implements Parcelable.Creator<RuleDto> {
    @Override
    public RuleDto createFromParcel(Parcel source) {
        return new RuleDto(source);
    }

    @Override
    public RuleDto[] newArray(int size) {
        return new RuleDto[size];
    }
}
