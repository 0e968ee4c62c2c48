/*
 * Stand-in for the Kakao sign-in service and its client (a sign-in service is not rebuilt here):
 * login issues fresh tokens, logout and unregister drop them, and every call that needs a
 * signed-in user answers onError with kakaoStatus -400 while no tokens are held. friends answers
 * the JSON in system property kakao.friends as it is (both lists empty when unset).
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Kakao {
	public enum LogLevel {
		Release
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	private static final int NOT_SIGNED_IN = -400;

	private KakaoTokenListener tokenListener;
	private String accessToken;
	private String refreshToken;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
	}

	/** The stand-in logs nothing of its own, so the level changes nothing. */
	public void setLogLevel(LogLevel logLevel) {
	}

	public void setTokenListener(KakaoTokenListener tokenListener) {
		this.tokenListener = tokenListener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public boolean hasTokens() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken);
	}

	/**
	 * Signs in at once with random tokens, unlike Kakao, which asks the user to sign in first.
	 */
	public void login(Activity activity, KakaoResponseHandler handler) {
		issueTokens(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		handler.onComplete(200, 0, new JSONObject());
	}

	public void logout(KakaoResponseHandler handler) {
		if (signedIn(handler)) {
			issueTokens(null, null);
			handler.onComplete(200, 0, new JSONObject());
		}
	}

	public void unregister(KakaoResponseHandler handler) {
		logout(handler);
	}

	/** The signed-in user, identified by its tokens. */
	public void localUser(KakaoResponseHandler handler) {
		if (signedIn(handler)) {
			String userId = String.valueOf(Math.abs((long) refreshToken.hashCode()));
			handler.onComplete(200, 0, new JSONObject(Collections.singletonMap("user_id", userId)));
		}
	}

	public void friends(KakaoResponseHandler handler) {
		if (signedIn(handler)) {
			try {
				handler.onComplete(200, 0, new JSONObject(System.getProperty("kakao.friends",
						"{\"app_friends_info\":[],\"friends_info\":[]}")));
			} catch (JSONException e) {
				handler.onError(500, -500, error(e.getMessage()));
			}
		}
	}

	/**
	 * Nothing is sent and templateId and metaInfo are ignored, unlike Kakao, which delivers the
	 * message.
	 */
	public void sendMessage(KakaoResponseHandler handler, String receiverId, String templateId,
			Map<String, Object> metaInfo) {
		if (signedIn(handler)) {
			handler.onComplete(200, 0, new JSONObject(Collections.singletonMap("receiver_id", receiverId)));
		}
	}

	private void issueTokens(String accessToken, String refreshToken) {
		setTokens(accessToken, refreshToken);
		if (tokenListener != null) {
			tokenListener.onSetTokens(accessToken, refreshToken);
		}
	}

	private boolean signedIn(KakaoResponseHandler handler) {
		if (!hasTokens()) {
			handler.onError(401, NOT_SIGNED_IN, error("not signed in"));
		}
		return hasTokens();
	}

	private static JSONObject error(String message) {
		return new JSONObject(Collections.singletonMap("message", message));
	}
}
