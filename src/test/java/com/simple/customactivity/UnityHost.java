/*
 * Drives CustomActivity under Robolectric in the way the device and the Unity engine would. It
 * runs either from -Dcalls, when run as a test, or from other tests that call launch, call and
 * settle directly. After each step, settle keeps running threads, loopers, due alarms and started
 * services until none is left. report then prints only what changed since the last report. The
 * host keeps its own wait clock on top of the real one.
 */
package com.simple.customactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import com.google.android.gcm.GCMRegistrar;
import com.kakao.android.common.KakaoManager;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part: runs the app as Android and Unity would. -Dcalls holds items separated by ';',
 * words of an item by '|': install|package[|scheme] (before the launch), push|title|message,
 * wait|seconds, or the name of a CustomActivity method and its arguments. After the launch and
 * after each item it lets the main thread and started services run and prints what the user and
 * the game would see.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

	final Application app = RuntimeEnvironment.getApplication();
	CustomActivity activity;
	/**
	 * Total time let pass by wait items, in milliseconds; fireDueAlarm adds it to the real clock.
	 */
	private long waitedMillis;
	/**
	 * Holds the waitedMillis value at the moment each alarm was first seen, keyed by identity so
	 * each scheduled alarm object has its own entry.
	 */
	private final Map<ShadowAlarmManager.ScheduledAlarm, Long> alarmsSetAt =
			new IdentityHashMap<ShadowAlarmManager.ScheduledAlarm, Long>();
	/**
	 * How many Unity log entries earlier reports have printed, so that each report prints only the
	 * newer ones.
	 */
	private int logsSeen;
	/**
	 * The last notification object reported for each id; a new object under the same id is
	 * reported again.
	 */
	private final Map<Integer, Notification> notificationsSeen = new HashMap<Integer, Notification>();
	private CharSequence clipSeen;
	private AlertDialog dialogSeen;
	/**
	 * Threads alive when the host was made; settle joins only the threads that appear later.
	 */
	private final Set<Thread> threadsSeen = new HashSet<Thread>(Thread.getAllStackTraces().keySet());

	/**
	 * Installs the push service's package, so GCMRegistrar.checkDevice passes unless a test
	 * removes the package.
	 */
	public UnityHost() {
		newProcess();
		PackageInfo pushService = new PackageInfo();
		pushService.packageName = GCMRegistrar.SERVICE_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(pushService);
	}

	/**
	 * Runs each -Dcalls item in order and prints its report. With no items, or only install items,
	 * it still launches once.
	 */
	@Test
	public void run() throws Exception {
		// Robolectric reports each broadcast on System.err; the device's own output is not shown.
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		for (String item : System.getProperty("calls", "").split(";")) {
			if (!item.isEmpty()) {
				System.out.print(call(item));
			}
		}
		if (activity == null) {
			System.out.print(launch());
		}
	}

	/** Clears what a new process would not hold: the Kakao client that KakaoManager keeps. */
	void newProcess() {
		try {
			// Sets the static field kakao to null through reflection; if the field is missing, the
			// host cannot be built.
			Field kakao = KakaoManager.class.getDeclaredField("kakao");
			kakao.setAccessible(true);
			kakao.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	String launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher activity must be a CustomActivity, or the cast below fails.
		Class<? extends Activity> launcher =
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		activity = (CustomActivity) Robolectric.buildActivity(launcher, intent).setup().get();
		return settle();
	}

	String call(String item) throws Exception {
		// The -1 limit keeps trailing empty words, so "push|Sale|" still has three words.
		String[] words = item.split("\\|", -1);
		if (words[0].equals("install")) {
			// install prints nothing and does not launch, so it can run before the launch and the
			// package is visible to it.
			install(words[1], words.length > 2 ? words[2] : null);
			return "";
		}
		// Any other item first launches the activity if needed, and the launch report leads this
		// item's output.
		String out = activity == null ? launch() : "";
		if (words[0].equals("push")) {
			Intent push = gcmMessage();
			push.putExtra("contentTitle", words[1]);
			push.putExtra("message", words[2]);
			app.sendBroadcast(push);
		} else if (words[0].equals("wait")) {
			// Both clocks move: waitedMillis for fireDueAlarm, and the main looper for delayed
			// messages.
			waitedMillis += Long.parseLong(words[1]) * 1000;
			ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.SECONDS);
		} else {
			Object result = invoke(words);
			// Void methods return null and print nothing; any other result prints as "return:
			// value".
			if (result != null) {
				out += "return: " + result + "\n";
			}
		}
		return out + settle();
	}

	/** A GCM message to this app, as the GCM service sends it. */
	Intent gcmMessage() {
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		push.setPackage(app.getPackageName());
		// The category is the package name, the same category that GCMRegistrar.register uses for
		// its answer.
		push.addCategory(app.getPackageName());
		return push;
	}

	private void install(String packageName, String scheme) {
		// Each installed package gets one main activity named package.Main, with a launcher filter
		// so it can be found and started.
		ComponentName main = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// With a scheme, the same activity also takes default-category view intents for that
		// scheme, which is what KakaoLink.isAvailableIntent queries.
		if (scheme != null) {
			IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
			links.addCategory(Intent.CATEGORY_DEFAULT);
			links.addDataScheme(scheme);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, links);
		}
	}

	private Object invoke(String[] words) throws Exception {
		// Searches the activity's class and then each superclass, and takes the first method found
		// with the item's name and argument count.
		for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				Class<?>[] params = method.getParameterTypes();
				if (method.getName().equals(words[0]) && params.length == words.length - 1) {
					Object[] args = new Object[params.length];
					for (int i = 0; i < params.length; i++) {
						String word = words[i + 1];
						// Words become int or float for those parameter types and stay strings
						// otherwise; a word that does not parse throws NumberFormatException.
						args[i] = params[i] == int.class ? Integer.valueOf(word)
								: params[i] == float.class ? Float.valueOf(word) : word;
					}
					// Lets private and protected methods be called too.
					method.setAccessible(true);
					return method.invoke(activity, args);
				}
			}
		}
		throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
	}

	/** Lets threads, loopers, due alarms and started services run, then reports what shows. */
	String settle() throws Exception {
		boolean busy = true;
		// Loops because an alarm or a service may post more work or start threads; it stops only
		// after a pass runs neither.
		while (busy) {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				// A thread the app started ends soon; looper and daemon threads keep running.
				if (threadsSeen.add(thread) && !thread.isDaemon() && !(thread instanceof HandlerThread)) {
					// Waits up to one second per thread; a thread that outlives the wait is in
					// threadsSeen already, so it is not joined again.
					thread.join(1000);
				}
			}
			idleLoopers();
			// The || runs at most one alarm or one service per pass, alarms first, with the
			// loopers idled between passes.
			busy = fireDueAlarm() || runStartedService();
		}
		return report();
	}

	/** Runs what each looper has due, the main one and the services' workers. */
	private static void idleLoopers() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	/**
	 * The app sets alarms by the real clock, while the host's clock runs ahead by the time it let
	 * pass; an alarm falls due once that much has passed since it was set.
	 */
	private boolean fireDueAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm due = null;
		// One millisecond past the host clock, so an alarm due exactly at the host time still
		// counts.
		long dueAt = System.currentTimeMillis() + waitedMillis + 1;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// The first sighting records the current wait, because the trigger time was set by the
			// real clock at that point.
			alarmsSetAt.putIfAbsent(alarm, waitedMillis);
			// Example: an alarm set at waitedMillis 0 for now+5000, followed by wait|6, gives at =
			// now+5000, which is below now+6001, so the alarm is due.
			long at = alarm.triggerAtTime + alarmsSetAt.get(alarm);
			// Keeps the earliest due alarm; later ones fire on later passes of settle.
			if (at < dueAt) {
				due = alarm;
				dueAt = at;
			}
		}
		if (due != null) {
			alarms.fireAlarm(due);
		}
		return due != null;
	}

	private boolean runStartedService() {
		// Takes one started service at a time, skipping none, until the queue is empty.
		Intent intent = shadowOf(app).getNextStartedService();
		if (intent == null) {
			return false;
		}
		try {
			Class<? extends Service> type =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
			ServiceController<? extends Service> service =
					Robolectric.buildService(type, intent).create().startCommand(0, 1);
			idleLoopers();
			service.destroy();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	private String report() {
		StringBuilder out = new StringBuilder();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		for (; logsSeen < logs.size(); logsSeen++) {
			out.append(logs.get(logsSeen).msg).append('\n');
		}
		NotificationManager notifications =
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : notifications.getActiveNotifications()) {
			Notification notification = posted.getNotification();
			// put returns the object held before under that id, so only a new or replaced
			// notification is printed.
			if (notificationsSeen.put(posted.getId(), notification) != notification) {
				out.append("notification ").append(posted.getId()).append(": ")
						.append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
						.append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
			}
		}
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence clip = clipboard.getText();
		// Printed only when the text changes, so copying the same text twice prints once.
		if (clip != null && !clip.equals(clipSeen)) {
			out.append("clipboard: ").append(clipSeen = clip).append('\n');
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest dialog is checked, so if one step shows several dialogs, only the last
		// is printed.
		if (dialog != null && dialog != dialogSeen) {
			out.append("dialog: ").append(shadowOf(dialogSeen = dialog).getMessage()).append('\n');
		}
		// Drains the started-activity queue, printing the data URI when there is one and the
		// component otherwise.
		for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null;) {
			out.append("started: ").append(started.getAction()).append(' ')
					.append(started.getData() != null ? started.getData() : started.getComponent())
					.append('\n');
		}
		return out.toString();
	}
}
