/*
 * Checks the alarms the game sets through the Alarm call, each given as seconds ahead, title, text
 * and notification id. The host's clock moves forward through wait items. Robolectric's shadows
 * expose each shown notification's flags, defaults and tap intent, and the scheduled trigger time.
 * A later alarm can be stopped by cancelNotification, and two alarms fire in order of their
 * delays.
 */
package com.simple.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	private final UnityHost host = new UnityHost();

	@Test
	public void dueAlarmShowsItsNotificationUnlessCancelled() throws Exception {
		// The alarm is only set here, so the report for this call must not name a notification
		// yet.
		assertFalse(host.call("Alarm|5|Energy full|Come back|7").contains("notification"));
		String out = host.call("wait|6");
		assertTrue(out, out.contains("notification 7: Energy full | Come back"));
		Notification shown = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, shown.defaults);
		assertEquals(CustomActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(CustomActivity.listId.isEmpty());

		host.call("Alarm|5|Energy full|Come back|8");
		host.call("cancelNotification");
		assertFalse(host.call("wait|6").contains("notification"));
	}

	@Test
	public void thirtyDayAlarmIsSetThirtyDaysAhead() throws Exception {
		host.call("Alarm|2592000|Month|Gift|3");
		AlarmManager alarms = (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
		long ahead = shadowOf(alarms).peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
		// 2592000 seconds times 1000 gives 2592000000 ms; the one-minute tolerance covers the
		// clock moving between the call and this read.
		assertEquals(2592000000L, ahead, 60000);
		assertFalse(host.call("wait|1").contains("notification"));
	}

	@Test
	public void eachAlarmShowsItsOwnEntry() throws Exception {
		host.call("Alarm|600|Later|L|1");
		host.call("Alarm|60|Sooner|S|2");
		String sooner = host.call("wait|61");
		assertTrue(sooner, sooner.contains("notification 2: Sooner | S"));
		assertFalse(sooner, sooner.contains("notification 1"));
		// 540 more seconds brings the total wait to 601, just past the first alarm's 600.
		String later = host.call("wait|540");
		assertTrue(later, later.contains("notification 1: Later | L"));
	}
}
