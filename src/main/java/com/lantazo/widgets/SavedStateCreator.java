/*
 * Parcelable factory for PinEntryView.SavedState: it builds an instance through the parcel
 * constructor and allocates typed arrays of the requested size.
 */
package com.lantazo.widgets;

import android.os.Parcel;
import android.os.Parcelable;

final  class SavedStateCreator implements  Parcelable.Creator<PinEntryView.SavedState>{
    @Override
    public PinEntryView.SavedState createFromParcel(Parcel source) {
        return new PinEntryView.SavedState(source);
    }

    @Override
    public PinEntryView.SavedState[] newArray(int size) {
        return new PinEntryView.SavedState[size];
    }
}
