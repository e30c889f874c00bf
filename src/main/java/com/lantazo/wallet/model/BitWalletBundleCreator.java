/*
 * Rebuilds BitWalletBundleDTO objects from a Parcel through their protected constructor, and makes
 * typed arrays of the requested size.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BitWalletBundleCreator implements Parcelable.Creator<BitWalletBundleDTO> {
    @Override
    public BitWalletBundleDTO createFromParcel(Parcel in) {
        return new BitWalletBundleDTO(in);
    }

    @Override
    public BitWalletBundleDTO[] newArray(int size) {
        return new BitWalletBundleDTO[size];
    }
}
