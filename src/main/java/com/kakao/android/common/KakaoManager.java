/*
 * Lazily builds one shared Kakao instance and keeps its tokens in private shared preferences. On
 * creation, stored tokens are loaded into it, and a listener writes new tokens back, or removes
 * both keys when either token is empty.
 */
package com.kakao.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kakao.api.Kakao;

public class KakaoManager {

	private static Kakao kakao;
	
	public static Kakao getKakao(Context context) {
		// Later calls return the cached instance, so the context and the preference setup are used
		// only on the first call.
		if (kakao != null) {
			return kakao;
		}
		
		try {
			kakao = new Kakao(context, C.CLIENT_ID, C.CLIENT_SECRET, C.CLIENT_REDIRECT_URI);
		} catch (Exception e) {
			e.printStackTrace();
		}
		kakao.setLogLevel(Kakao.LogLevel.Release);

		final SharedPreferences pref = context.getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
		Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener() {
			@Override
			public void onSetTokens(String accessToken, String refreshToken) {
				if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
					pref.edit().remove(C.ACCESS_TOKEN).remove(C.REFRESH_TOKEN).commit();
				} else {
					pref.edit().putString(C.ACCESS_TOKEN, accessToken).
								putString(C.REFRESH_TOKEN, refreshToken).commit();
				}
			}
		};
		kakao.setTokenListener(tokenListener);
		// Missing keys yield null, and these are passed to setTokens as they are.
		String accessToken = pref.getString(C.ACCESS_TOKEN, null);
		String refreshToken = pref.getString(C.REFRESH_TOKEN, null);
		kakao.setTokens(accessToken, refreshToken);
		
		return kakao;
	}
}
