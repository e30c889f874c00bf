/*
 * Parcelable creator that rebuilds CustomViewPager.SavedState from a parcel. The single-argument
 * createFromParcel passes a null class loader, and newArray supplies the typed array.
 */
package com.lantazo.live.customview;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.ClassLoaderCreator<CustomViewPager.SavedState>
{
    @Override
    public CustomViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader)
    {
        return new CustomViewPager.SavedState(source, loader);
    }

    @Override
    public CustomViewPager.SavedState createFromParcel(Parcel source)
    {
        return new CustomViewPager.SavedState(source, null);
    }

    @Override
    public CustomViewPager.SavedState[] newArray(int size)
    {
        return new CustomViewPager.SavedState[size];
    }
}
