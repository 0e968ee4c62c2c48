package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * Style of the adwall's dialog, a child of AdWallStyle.
 */
public class DialogStyle extends TnkStyle {

    public DialogStyle() {
        // The char marker picks the child constructor, leaving parent to the caller.
        super((char)0);
    }

    public DialogStyle(Parcel in) {
        super(in, (char)0);
    }
}
