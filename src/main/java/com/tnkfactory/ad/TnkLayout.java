/*
 * Parcelable wrapper that carries one AdWallLayout. writeToParcel delegates to its writeFields,
 * and the Parcel constructor rebuilds it from the same sequence.
 */
package com.tnkfactory.ad;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * adwall 의 레이아웃을 코드로 설정할 때 사용될 클래스<br>
 */
public class TnkLayout implements Parcelable {
    /**
     * adwall 레이아웃
     */
    public AdWallLayout adwall = null;

    public TnkLayout() {
        adwall = new AdWallLayout();
    }

    public TnkLayout(Parcel in) {
        adwall = new AdWallLayout(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are ignored, and nothing is written besides the wrapped layout's fields.
        adwall.writeFields(dest);
    }

    public static final Creator<TnkLayout> CREATOR = new TnkLayoutCreator();
}
