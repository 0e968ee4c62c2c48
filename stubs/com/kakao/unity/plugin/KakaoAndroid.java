/*
 * Stand-in for Kakao's Unity plug-in (not served by any registry): it keeps the activity and the
 * launch data it is handed and logs each call under tag "Unity".
 */
package com.kakao.unity.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class KakaoAndroid {
	public static Activity plugin;
	public static Uri uri;

	private static final KakaoAndroid instance = new KakaoAndroid();

	public static KakaoAndroid getInstance() {
		return instance;
	}

	public void execute(Activity activity, String params) {
		Log.i("Unity", "KakaoAndroid.execute " + activity.getClass().getSimpleName() + " " + params);
	}

	public void activityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i("Unity", "KakaoAndroid.activityResult " + activity.getClass().getSimpleName() + " "
				+ requestCode + " " + resultCode + " " + data);
	}
}
