/*
 * Rebuilds AdWallStyle objects from a Parcel through the AdWallStyle Parcel constructor, and makes
 * AdWallStyle arrays for Parcelable.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

public class AdWallStyleCreator implements Parcelable.Creator<AdWallStyle> {

    @Override
    public AdWallStyle createFromParcel(Parcel in) {
        return new AdWallStyle(in);
    }

    @Override
    public AdWallStyle[] newArray(int size) {
        return new AdWallStyle[size];
    }
}
