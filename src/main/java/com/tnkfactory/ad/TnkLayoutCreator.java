/*
 * Rebuilds TnkLayout objects from a Parcel through the TnkLayout Parcel constructor, and makes
 * TnkLayout arrays for Parcelable.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class TnkLayoutCreator implements Parcelable.Creator<TnkLayout> {

    @Override
    public TnkLayout createFromParcel(Parcel in) {
        return new TnkLayout(in);
    }

    @Override
    public TnkLayout[] newArray(int size) {
        return new TnkLayout[size];
    }
}
