package com.tnkfactory.ad;

import android.os.Parcel;

/**
 * Layout settings for the detail screen; an id left at 0 stays at the default value.
 */
public class DetailLayout {
    /**
     * 상세화면 레이아웃
     */
    public int layout = 0;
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
     * Action button id
     */
    public int idAction = 0;

    /**
     * 적립 가능 문구 id
     */
    public int idConfirm = 0;

    /**
     * 거절 문구 id
     */
    public int idCancel = 0;
    
    /**
     * AppDescription id
     */
    public int idAppDesc = 0;
    /**
     * Tag style
     */
    public TagStyle tag = null;

    public DetailLayout() {
        tag = new TagStyle();
    }

    /**
     * Reads nine ints in the order writeFields writes them, then the tag style, which must come
     * last to match.
     */
    public DetailLayout(Parcel in) {
        layout = in.readInt();
        idIcon = in.readInt();
        idTitle = in.readInt();
        idSubtitle = in.readInt();
        idTag = in.readInt();
        idAction = in.readInt();
        idConfirm = in.readInt();
        idCancel = in.readInt();
        idAppDesc = in.readInt();
        
        tag = new TagStyle(in);
    }

    /**
     * Order here defines the parcel format read by the Parcel constructor; adding a field means
     * changing both at the same position.
     */
    public final void writeFields(Parcel dest) {
        dest.writeInt(layout);
        dest.writeInt(idIcon);
        dest.writeInt(idTitle);
        dest.writeInt(idSubtitle);
        dest.writeInt(idTag);
        dest.writeInt(idAction);
        dest.writeInt(idConfirm);
        dest.writeInt(idCancel);
        dest.writeInt(idAppDesc);
        
        tag.writeFields(dest);
    }

}
