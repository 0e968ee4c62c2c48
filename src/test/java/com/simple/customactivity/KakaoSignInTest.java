/*
 * Checks the Kakao sign-in calls from end to end through UnityHost. Each call's effect shows
 * either as a UnitySendMessage line to KakaoListener or as a return line. The tokens that
 * KakaoInit stores decide whether later calls succeed, so the order of calls inside each test
 * matters. Logout and unregister clear the tokens, and calls made without tokens report errors.
 * One test feeds friend lists through the kakao.friends system property. Another checks that a new
 * process finds the kept tokens again in SharedPreferences.
 */
package com.simple.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.kakao.android.common.C;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KakaoSignInTest {

	private final UnityHost host = new UnityHost();

	/**
	 * Checks only that the output contains the expected text, so other lines printed by the same
	 * call do not fail the test.
	 */
	private void assertCall(String call, String expected) throws Exception {
		String out = host.call(call);
		assertTrue(out, out.contains(expected));
	}

	@Test
	public void signInReachesUnity() throws Exception {
		assertCall("KakaoInit", "UnitySendMessage KakaoListener.OnLoginComplete(success)");
		assertCall("GetKakaoHasTokens", "return: 1");
		assertCall("GetLocalUser", "UnitySendMessage KakaoListener.OnLocalUserComplete({\"user_id\"");
		assertCall("KakaoSendMsg|1234|hello", "UnitySendMessage KakaoListener.OnSendMessageComplete(success)");
		assertCall("KakaoLogout", "UnitySendMessage KakaoListener.OnLogoutComplete(success)");
		assertCall("GetKakaoHasTokens", "return: 0");
		// After the logout, a second KakaoInit must sign in again, so that the unregister below
		// runs while signed in.
		assertCall("KakaoInit", "OnLoginComplete(success)");
		assertCall("KakaoUnRegister", "UnitySendMessage KakaoListener.OnUnRegisterComplete(success)");
		assertCall("GetKakaoHasTokens", "return: 0");
	}

	@Test
	public void friendsReachUnityOneByOne() throws Exception {
		System.setProperty("kakao.friends", "{\"app_friends_info\":[{\"user_id\":\"1\"},{\"user_id\":\"2\"}],"
				+ "\"friends_info\":[{\"user_id\":\"3\"}]}");
		try {
			host.call("KakaoInit");
			assertEquals("UnitySendMessage KakaoListener.OnAppFriend({\"user_id\":\"1\"})\n"
					+ "UnitySendMessage KakaoListener.OnAppFriend({\"user_id\":\"2\"})\n"
					+ "UnitySendMessage KakaoListener.OnNonAppFriend({\"user_id\":\"3\"})\n"
					+ "UnitySendMessage KakaoListener.OnFriendsComplete(success)\n", host.call("FriendInit"));
			// With no app_friends_info key, only OnNonAppFriend lines come before
			// OnFriendsComplete.
			System.setProperty("kakao.friends", "{\"friends_info\":[{\"user_id\":\"3\"}]}");
			assertEquals("UnitySendMessage KakaoListener.OnNonAppFriend({\"user_id\":\"3\"})\n"
					+ "UnitySendMessage KakaoListener.OnFriendsComplete(success)\n", host.call("FriendInit"));
		} finally {
			// Cleared in finally so that the property cannot reach later tests in the same JVM.
			System.clearProperty("kakao.friends");
		}
	}

	@Test
	public void tokensAreKeptForTheNextProcess() throws Exception {
		host.call("KakaoInit");
		SharedPreferences kept = host.app.getSharedPreferences(C.PREF_KEY, Context.MODE_PRIVATE);
		assertTrue(kept.contains(C.ACCESS_TOKEN) && kept.contains(C.REFRESH_TOKEN));

		// newProcess drops the kept Kakao client, so the tokens found after the relaunch must come
		// from the preferences.
		host.newProcess();
		host.launch();
		assertCall("GetKakaoHasTokens", "return: 1");
		assertCall("KakaoLogout", "OnLogoutComplete(success)");
		assertFalse(kept.contains(C.ACCESS_TOKEN) || kept.contains(C.REFRESH_TOKEN));
	}

	@Test
	public void callsWithoutTokensReportErrors() throws Exception {
		assertCall("GetLocalUser", "UnitySendMessage KakaoListener.OnLocalUserError(invalid_grant)");
		assertCall("KakaoSendMsg|1234|hello", "UnitySendMessage KakaoListener.OnSendMessageError(");
		assertCall("KakaoLogout", "UnitySendMessage KakaoListener.OnLogoutError(error)");
		assertCall("FriendInit", "UnitySendMessage KakaoListener.OnFriendsError(invalid_grant)");
	}
}
