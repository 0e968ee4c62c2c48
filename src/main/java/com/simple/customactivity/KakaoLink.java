package com.simple.customactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens KakaoTalk links: a kakaolink: view intent whose query carries the message, the url and the
 * sending app, each value encoded in the given encoding.
 */
public class KakaoLink {

	private static final String SCHEME = "kakaolink";

	private final Context context;

	private KakaoLink(Context context) {
		this.context = context;
	}

	public static KakaoLink getLink(Context context) {
		return new KakaoLink(context);
	}

	/**
	 * True when some activity on the device opens a kakaolink: link.
	 */
	public boolean isAvailableIntent() {
		// MATCH_DEFAULT_ONLY counts only activities whose filter has CATEGORY_DEFAULT, which are
		// the ones startActivity can pick for this view intent.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCHEME + "://sendurl"));
		return !context.getPackageManager()
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public void openKakaoLink(Activity activity, String url, String message, String appId,
			String appVer, String appName, String encoding) {
		open(activity, link("sendurl", url, message, appId, appVer, appName, encoding));
	}

	/**
	 * Like openKakaoLink for an app link, with the meta info of each platform as a JSON array.
	 */
	public void openKakaoAppLink(Activity activity, String url, String message, String appId,
			String appVer, String appName, String encoding,
			ArrayList<Map<String, String>> metaInfoArray) {
		JSONArray metaInfo = new JSONArray();
		for (Map<String, String> platform : metaInfoArray) {
			metaInfo.put(new JSONObject(platform));
		}
		// metainfo goes after appname, so it is the last query parameter. Each map becomes one
		// JSON object, in list order, and an empty list sends "[]".
		open(activity, link("sendapp", url, message, appId, appVer, appName, encoding)
				+ "&metainfo=" + encode(metaInfo.toString(), encoding));
	}

	private static String link(String type, String url, String message, String appId,
			String appVer, String appName, String encoding) {
		return SCHEME + "://" + type + "?msg=" + encode(message, encoding)
				+ "&url=" + encode(url, encoding)
				+ "&appid=" + encode(appId, encoding)
				+ "&appver=" + encode(appVer, encoding)
				+ "&appname=" + encode(appName, encoding);
	}

	private static void open(Activity activity, String link) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	/**
	 * URLEncoder writes a space as '+', so "Play with me" becomes "Play+with+me". An encoding the
	 * platform lacks becomes an unchecked IllegalArgumentException.
	 */
	private static String encode(String value, String encoding) {
		try {
			return URLEncoder.encode(value, encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
