package com.tnkfactory.ad;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * adwall 페이지의 스타일.
 */
public class AdWallStyle extends TnkStyle implements Parcelable {

    public TnkStyle Header = null;
    public TnkStyle Footer = null;
    public TnkStyle Section = null;
    public ItemStyle Item = null;
    public DetailStyle Detail = null;
    public DialogStyle Dialog = null;
    public TnkStyle CopyRight = null;
    public TnkStyle CloseButton = null;

    public int dividerHeight;
    public int dividerDrawable;
    public int dividerColor; 

    public AdWallStyle() {
      super((byte)0);
      textColor = Color.BLACK;

      Header = new TnkStyle((char)0);
      Header.parent = this;
      Header.textSize = 16;
      Header.textColor = 0xff010101;
      Header.height = 40;      
      Footer = new TnkStyle((char)0);
      Footer.parent = this;
      Footer.textSize = 12;
      Footer.textColor = 0xff868686;
      Footer.height = 34;      
      Section = new TnkStyle((char)0);
      Section.parent = this;
      Section.textSize = 12;
      Section.textColor = 0xff010101;      
      Item = new ItemStyle();
      Item.parent = this;
      Detail = new DetailStyle();
      Detail.parent = this;      
      Dialog = new DialogStyle();
      Dialog.parent = this;      
      CopyRight = new TnkStyle((char)0);
      CopyRight.parent = this;
      CopyRight.textSize = 11;
      CopyRight.textColor = 0xff7c7c7c;      
      CloseButton = new TnkStyle((char)0);
      CloseButton.parent = this;
      
      // The divider defaults to height 1 and a fixed color, with no drawable.
      dividerHeight = 1;
      dividerDrawable = 0; // 없음.
      dividerColor = 0xffd0d0d0;
    }

    /**
     * Each parent link is set right after its child is read, so the order of reads must mirror
     * writeToParcel exactly.
     */
    public AdWallStyle(Parcel in) {
        super(in, (byte)0);
        Header = new TnkStyle(in, (char)0);
        Header.parent = this;
        Footer = new TnkStyle(in, (char)0);
        Footer.parent = this;
        Section = new TnkStyle(in, (char)0);
        Section.parent = this;
        Item = new ItemStyle(in);
        Item.parent = this;
        Detail = new DetailStyle(in);
        Detail.parent = this;
        Dialog = new DialogStyle(in);
        Dialog.parent = this;
        CopyRight = new TnkStyle(in, (char)0);
        CopyRight.parent = this;
        CloseButton = new TnkStyle(in, (char)0);
        CloseButton.parent = this;
        dividerHeight = in.readInt();
        dividerDrawable = in.readInt();
        dividerColor = in.readInt();        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; every part is written with flags 0.
        super.writeToParcel(dest, 0);
        Header.writeToParcel(dest, 0);
        Footer.writeToParcel(dest, 0);
        Section.writeToParcel(dest, 0);
        Item.writeToParcel(dest, 0);
        Detail.writeToParcel(dest, 0);
        Dialog.writeToParcel(dest, 0);
        CopyRight.writeToParcel(dest, 0);
        CloseButton.writeToParcel(dest, 0);
        dest.writeInt(dividerHeight);
        dest.writeInt(dividerDrawable);
        dest.writeInt(dividerColor);
    }

    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<AdWallStyle> CREATOR = new AdWallStyleCreator();
  }
