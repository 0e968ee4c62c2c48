package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * Style of the adwall's item, a child of AdWallStyle.
 */
public class ItemStyle extends TnkStyle {

    public ItemStyle() {
        // The char marker makes this a child style; its parent is set elsewhere.
        super((char)0);
    }

    public ItemStyle(Parcel in) {
        super(in, (char)0);
    }
}
