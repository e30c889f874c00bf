/*
 * Rebuilds AlbumDTO objects from a Parcel through AlbumDTO's Parcel constructor, and allocates
 * AlbumDTO arrays of the requested size, for Android's Parcelable unmarshalling.
 */
package com.lantazo.ringme;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumDTOCreator implements Parcelable.Creator<AlbumDTO> {
    @Override
    public AlbumDTO createFromParcel(Parcel parcel) {
        return new AlbumDTO(parcel);
    }

    @Override
    public AlbumDTO[] newArray(int i) {
        return new AlbumDTO[i];
    }
}
