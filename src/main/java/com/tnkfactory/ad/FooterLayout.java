/*
 * Holds the list footer's layout resource id and the ids of its helpdesk and privacy buttons. The
 * Parcel constructor reads the three ints in the same order writeFields writes them.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

public class FooterLayout {
    /**
     * 리스트 footer layout
     */
    public int layout = 0;
    /**
     * 헬프데스크 버튼 id
     */
    public int idHelpdesk = 0;
    /**
     * 개인정보정책 버튼 id
     */
    public int idPrivacy = 0;

    public FooterLayout() {
    }

    public FooterLayout(Parcel in) {
        layout = in.readInt();
        idHelpdesk = in.readInt();
        idPrivacy = in.readInt();
    }

    public final void writeFields(Parcel dest) {
        dest.writeInt(layout);
        dest.writeInt(idHelpdesk);
        dest.writeInt(idPrivacy);
    }
}
