/*
 * Checks push handling. On launch the app registers with GCM once and passes the id to Unity, and
 * the launch still works on a device without the push service. A GCM message vibrates and shows
 * notification 0. GCMRegistrar answers register with a broadcast carrying a fresh id, which
 * reaches the app through the service that UnityHost's settle runs.
 */
package com.simple.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.google.android.gcm.GCMRegistrar;
import com.kakao.unity.plugin.KakaoAndroid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final UnityHost host = new UnityHost();

	@Test
	public void launchRegistersOnceAndUnityGetsTheId() throws Exception {
		String first = host.launch();
		String id = GCMRegistrar.getRegistrationId(host.app);
		assertTrue(first, first.contains("SetRegisterID-------->1\n"));
		assertTrue(first, first.contains("UnitySendMessage GCMManager.Registeration(" + id + ")"));
		assertFalse(id.isEmpty());
		assertSame(host.activity, KakaoAndroid.plugin);

		// A second launch in the same host finds the stored id, so it must not register again, and
		// Unity gets no Registeration message.
		String later = host.launch();
		assertTrue(later, later.contains("SetRegisterID-------->2" + id));
		assertFalse(later, later.contains("Registeration("));
	}

	@Test
	public void launchWithoutPushServiceStillStarts() throws Exception {
		// Without this package, GCMRegistrar.checkDevice throws UnsupportedOperationException; the
		// launch must still finish and run the copy.
		shadowOf(host.app.getPackageManager()).removePackage(GCMRegistrar.SERVICE_PACKAGE);
		String out = host.call("CopyKakaoUID|42");
		assertFalse(out, out.contains("SetRegisterID"));
		assertTrue(out, out.contains("clipboard: 42"));
	}

	@Test
	public void pushVibratesAndShowsNotificationZero() throws Exception {
		String out = host.call("push|Sale|50% off");
		assertTrue(out, out.contains("notification 0: Sale | 50% off"));
		assertEquals(1000, shadowOf((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(0);
		assertEquals("50% off", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(CustomActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// This is the same intent as a push item, but its extra keys are capitalized. It must
		// replace notification 0 and leave exactly one active notification.
		Intent capitalized = host.gcmMessage();
		capitalized.putExtra("Title", "News");
		capitalized.putExtra("Message", "Update");
		host.app.sendBroadcast(capitalized);
		out = host.settle();
		assertTrue(out, out.contains("notification 0: News | Update"));
		assertEquals(1, manager.getActiveNotifications().length);
	}
}
