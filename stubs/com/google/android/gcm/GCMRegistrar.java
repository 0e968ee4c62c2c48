/*
 * Stand-in for the GCM client library and the GCM service behind it (neither is served by any
 * registry): register issues a fresh registration id and answers with the REGISTRATION broadcast
 * to the app, as the service would; the id is kept in the app's SharedPreferences.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	/** The package that brings the push service onto a device; UnityHost installs it. */
	public static final String SERVICE_PACKAGE = "com.google.android.gsf";

	private GCMRegistrar() {
	}

	/** Throws on a device below API level 8 or without the push service's package. */
	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8) {
			throw new UnsupportedOperationException("Device must be at least API Level 8");
		}
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package " + SERVICE_PACKAGE);
		}
	}

	/** Throws unless the app declares <package>.permission.C2D_MESSAGE. */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			PermissionInfo[] declared = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS).permissions;
			for (int i = 0; declared != null && i < declared.length; i++) {
				if (permission.equals(declared[i].name)) {
					return;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		throw new IllegalStateException("Application does not define permission " + permission);
	}

	/** The stored registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(EXTRA_REGISTRATION_ID, "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		preferences(context).edit().putString(EXTRA_REGISTRATION_ID, registrationId).commit();
	}

	/**
	 * The library sends a request to the push service. This stub instead broadcasts REGISTRATION
	 * at once with a random UUID as the id.
	 */
	public static void register(Context context, String... senderIds) {
		Intent answer = new Intent(REGISTRATION);
		answer.setPackage(context.getPackageName());
		answer.addCategory(context.getPackageName());
		answer.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
		context.sendBroadcast(answer);
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
