package com.tnkfactory.ad;

import android.graphics.Color;
import android.os.Parcel;
import android.view.ViewGroup.LayoutParams;

/**
 * Settings for each adwall list row; height defaults to WRAP_CONTENT, not a pixel value.
 */
public class ItemLayout {
    /**
     * 리스트 아이템 레이아웃 리소스 id
     */
    public int layout = 0;
    
    /**
     * 리스트 아이템 세로 길이
     */
    public int height = LayoutParams.WRAP_CONTENT;
    
    /**
     * Icon ImageView id
     */
    public int idIcon = 0;
    /**
     * Title text view id
     */
    public int idTitle = 0;
    /**
     * Text text view id
     */
    public int idSubtitle = 0;
    /**
     * Tag text view id
     */
    public int idTag = 0;
    /**
     * Even Item 배경색
     */
    public int bgItemEven = 0;
    /**
     * Odd Item 배경색
     */
    public int bgItemOdd = 0;
    /**
     * Item 배경색
     */
    public int colorBg = Color.WHITE;
    /**
     * Tag style
     */
    public TagStyle tag = null;

    public ItemLayout() {
        tag = new TagStyle();
    }

    /**
     * Nine ints, then the tag style, in exactly the order writeFields writes them, or every later
     * value shifts.
     */
    public ItemLayout(Parcel in) {
        layout = in.readInt();
        height = in.readInt();
        idIcon = in.readInt();
        idTitle = in.readInt();
        idSubtitle = in.readInt();
        idTag = in.readInt();
        bgItemEven = in.readInt();
        bgItemOdd = in.readInt();
        colorBg = in.readInt();
        
        tag = new TagStyle(in);
    }

    /**
     * Throws if tag was set to null. A parcel written here is only readable by the matching
     * constructor.
     */
    public final void writeFields(Parcel dest) {
        dest.writeInt(layout);
        dest.writeInt(height);
        dest.writeInt(idIcon);
        dest.writeInt(idTitle);
        dest.writeInt(idSubtitle);
        dest.writeInt(idTag);
        dest.writeInt(bgItemEven);
        dest.writeInt(bgItemOdd);
        dest.writeInt(colorBg);
        
        tag.writeFields(dest);
    }

}
