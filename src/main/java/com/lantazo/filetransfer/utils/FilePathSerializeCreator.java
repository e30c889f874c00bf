/*
 * Parcelable creator that rebuilds FilePathSeriealize objects through their Parcel constructor and
 * allocates null-filled arrays of them.
 */
package com.lantazo.filetransfer.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class FilePathSerializeCreator implements Parcelable.Creator< FilePathSeriealize> {
    @Override
    public FilePathSeriealize[] newArray(int size) {
        return new FilePathSeriealize[size];
    }

    @Override
    public FilePathSeriealize createFromParcel(Parcel source) {
        return new FilePathSeriealize(source);
    }
}
