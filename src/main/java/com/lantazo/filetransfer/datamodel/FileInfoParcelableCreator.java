/*
 * Parcelable.Creator used by the Android parcel framework. It rebuilds a FileInfoParcelable
 * through that class's Parcel constructor and allocates typed arrays of it.
 */
package com.lantazo.filetransfer.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

final class FileInfoParcelableCreator implements
        Parcelable.Creator<FileInfoParcelable> {

    public FileInfoParcelable[] newArray(int size) {
        return new FileInfoParcelable[size];
    }

    public FileInfoParcelable createFromParcel(Parcel p) {
        return new FileInfoParcelable(p);
    }
}
