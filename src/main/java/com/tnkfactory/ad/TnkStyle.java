package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * A text style of the adwall. The byte and char markers only pick the constructor: byte for a
 * style that stands alone, char for a child style whose parent the caller sets. The parent link
 * is not parcelled.
 */
public class TnkStyle {

    public TnkStyle parent = null;

    public int textSize;
    public int textColor;
    public int height;

    public TnkStyle(byte root) {
    }

    public TnkStyle(char child) {
    }

    /**
     * Reads textSize, textColor and height, the order writeToParcel writes them.
     */
    public TnkStyle(Parcel in, byte root) {
        textSize = in.readInt();
        textColor = in.readInt();
        height = in.readInt();
    }

    public TnkStyle(Parcel in, char child) {
        // A child reads the same three ints as a stand-alone style; parent stays null until the
        // caller sets it.
        this(in, (byte)0);
    }

    /**
     * Keep this order in step with the Parcel constructor, or every field after a change is
     * misread.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(textSize);
        dest.writeInt(textColor);
        dest.writeInt(height);
    }
}
