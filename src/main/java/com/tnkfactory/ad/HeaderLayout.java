/*
 * Holds the list header's layout resource id and its text view id, which are read from and written
 * to a Parcel in the same fixed order.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

public class HeaderLayout {
    /**
     * 리스트 header layout
     */
    public int layout = 0;

    /**
     * 헤더 텍스트 id
     */
    public int idText = 0;

    public HeaderLayout() {
    }

    public HeaderLayout(Parcel in) {
        layout = in.readInt();
        idText = in.readInt();
    }

    public final void writeFields(Parcel dest) {
        dest.writeInt(layout);
        dest.writeInt(idText);
    }
}
