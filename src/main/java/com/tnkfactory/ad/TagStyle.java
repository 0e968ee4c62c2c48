package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * Style of a list item's or the detail screen's tag text.
 */
public class TagStyle extends TnkStyle {

    public TagStyle() {
        // The byte marker picks the stand-alone constructor.
        super((byte)0);
    }

    public TagStyle(Parcel in) {
        super(in, (byte)0);
    }

    /**
     * Writes the same three ints as writeToParcel, always with flags 0.
     */
    public final void writeFields(Parcel dest) {
        writeToParcel(dest, 0);
    }
}
