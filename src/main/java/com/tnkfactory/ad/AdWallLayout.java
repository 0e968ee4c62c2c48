/*
 * Holds the adwall screen's layout settings. These are the list column counts for portrait and
 * landscape, resource ids for the layout and its title, list, close, helpdesk and privacy views,
 * and four nested layouts for items, detail, header and footer. The Parcel constructor and
 * writeFields handle the same flat sequence of ints: the eight own fields first, then each nested
 * layout in turn. Both must be changed together.
 */
package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * AdWall 설정
 * 
 */
public class AdWallLayout {
    
    /**
     * 포트레이트 모드 시 컬럼 수 (default: 1)
     */
    public int numColumnsPortrait = 1;
    
    /**
     * 랜드스케이프 모드 시 컬럼 수 (default: 2)
     */
    public int numColumnsLandscape = 2;
    
    public ItemLayout item = null;
    public DetailLayout detail = null;
    public HeaderLayout header = null;
    public FooterLayout footer = null;
    
    /**
     * Adwall layout
     */
    public int layout = 0;
    
    /**
     * Adwall Title
     */
    public int idTitle = 0;
    /**
     * List view id
     */
    public int idList = 0;
    /**
     * 닫기 버튼 id
     */
    public int idClose = 0;
    /**
     * 헬프데스크 버튼 id
     */
    public int idHelpdesk = 0;
    /**
     * 개인정보보호정책 버튼 id
     */
    public int idPrivacy = 0;

    /**
     * Creates every nested layout, since writeFields calls each one without a null check.
     */
    public AdWallLayout() {
        item = new ItemLayout();
        detail = new DetailLayout();
        header = new HeaderLayout();
        footer = new FooterLayout();
    }

    public AdWallLayout(Parcel in) {
        numColumnsPortrait = in.readInt();
        numColumnsLandscape = in.readInt();
        layout = in.readInt();
        idTitle = in.readInt();
        idList = in.readInt();
        idClose = in.readInt();
        idHelpdesk = in.readInt();
        idPrivacy = in.readInt();

        item = new ItemLayout(in);
        detail = new DetailLayout(in);
        header = new HeaderLayout(in);
        footer = new FooterLayout(in);
    }

    /**
     * No tags or lengths are written, so a reader must read the values in exactly this order.
     */
    public final void writeFields(Parcel dest) {
        dest.writeInt(numColumnsPortrait);
        dest.writeInt(numColumnsLandscape);
        dest.writeInt(layout);
        dest.writeInt(idTitle);
        dest.writeInt(idList);
        dest.writeInt(idClose);
        dest.writeInt(idHelpdesk);
        dest.writeInt(idPrivacy);

        item.writeFields(dest);
        detail.writeFields(dest);
        header.writeFields(dest);
        footer.writeFields(dest);
    }

}
