/*
 * Checks that TnkLayout and AdWallStyle survive a round trip through a Parcel. Fields set at
 * several depths come back with their values. Writing the read copy gives the same bytes as the
 * first write. Each child style of a read AdWallStyle points back to it as its parent.
 */
package com.tnkfactory.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWallSettingsTest {

	/** Writes the value, reads it back through its CREATOR and checks it writes the same bytes. */
	private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
		Parcel written = Parcel.obtain();
		value.writeToParcel(written, 0);
		// Rewinds to the start, so the CREATOR reads from the first int that was written.
		written.setDataPosition(0);
		T read = creator.createFromParcel(written);
		Parcel again = Parcel.obtain();
		read.writeToParcel(again, 0);
		// Equal bytes show that the read copy holds every written field, not just the few asserted
		// below.
		assertArrayEquals(written.marshall(), again.marshall());
		return read;
	}

	@Test
	public void layoutAndStyleComeBackUnchanged() {
		TnkLayout layout = new TnkLayout();
		layout.adwall.numColumnsLandscape = 3;
		layout.adwall.idPrivacy = 4;
		layout.adwall.item.colorBg = 5;
		layout.adwall.item.tag.textColor = 6;
		layout.adwall.detail.idAppDesc = 7;
		layout.adwall.detail.tag.height = 8;
		layout.adwall.header.idText = 9;
		layout.adwall.footer.idPrivacy = 10;
		TnkLayout readLayout = throughParcel(layout, TnkLayout.CREATOR);
		assertEquals(3, readLayout.adwall.numColumnsLandscape);
		assertEquals(6, readLayout.adwall.item.tag.textColor);
		assertEquals(10, readLayout.adwall.footer.idPrivacy);

		AdWallStyle style = new AdWallStyle();
		style.textSize = 13;
		style.Item.textSize = 20;
		style.Dialog.textColor = 21;
		style.CloseButton.height = 22;
		style.dividerColor = 23;
		AdWallStyle read = throughParcel(style, AdWallStyle.CREATOR);
		assertEquals(13, read.textSize);
		assertEquals(20, read.Item.textSize);
		assertEquals(22, read.CloseButton.height);
		assertEquals(23, read.dividerColor);
		for (TnkStyle child : new TnkStyle[] { read.Header, read.Footer, read.Section, read.Item,
				read.Detail, read.Dialog, read.CopyRight, read.CloseButton }) {
			// TnkStyle does not parcel the parent link, so this checks that reading an AdWallStyle
			// sets the link on each child again.
			assertSame(read, child.parent);
		}
	}
}
