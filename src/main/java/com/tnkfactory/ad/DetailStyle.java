package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * Style of the adwall's detail, a child of AdWallStyle.
 */
public class DetailStyle extends TnkStyle {

    public DetailStyle() {
        // The char marker picks the child constructor; the caller sets parent.
        super((char)0);
    }

    public DetailStyle(Parcel in) {
        super(in, (char)0);
    }
}
