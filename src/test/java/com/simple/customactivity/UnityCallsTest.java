/*
 * Checks the CustomActivity calls that Unity makes, each run as a UnityHost item and judged by the
 * host's report. KakaoTalk links need an app that handles the kakaolink scheme, and an install
 * item supplies one. Without such an app, an alert is shown and nothing starts. Other tests cover
 * the clipboard, finding and starting other apps, forwarding messages to Unity, and handing
 * extensions and activity results to the Kakao plugin.
 */
package com.simple.customactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {

	private final UnityHost host = new UnityHost();

	/** The data of the one view intent that the output reports started. */
	private static Uri startedLink(String out) {
		// Report lines read "started: action data-or-component", so the text after the prefix, up
		// to the newline, is the link.
		String prefix = "started: " + Intent.ACTION_VIEW + " ";
		int at = out.indexOf(prefix);
		assertTrue(out, at >= 0);
		// A second started line means more than one activity was launched, which fails this
		// helper.
		assertEquals(out, -1, out.indexOf("started:", at + 1));
		return Uri.parse(out.substring(at + prefix.length(), out.indexOf('\n', at)));
	}

	@Test
	public void withoutKakaoTalkLinksShowAnAlert() throws Exception {
		assertTrue(host.call("GetKakaoInstalled").contains("return: 0"));
		for (String send : new String[] { "SendLink", "SendApp" }) {
			String out = host.call(send + "|http://example.com/g|Play with me|Game");
			assertTrue(out, out.contains("dialog: Not installed KakaoTalk."));
			assertFalse(out, out.contains("started:"));
		}
	}

	@Test
	public void withKakaoTalkLinksOpenIt() throws Exception {
		// Gives com.kakao.talk a main activity with a view filter for the kakaolink scheme, so
		// that a kakaolink view intent resolves.
		host.call("install|com.kakao.talk|kakaolink");
		assertTrue(host.call("GetKakaoInstalled").contains("return: 1"));
		Uri link = startedLink(host.call("SendLink|http://example.com/g|Play with me|Game"));
		assertEquals("kakaolink", link.getScheme());
		assertEquals("http://example.com/g", link.getQueryParameter("url"));
		assertEquals("Play with me", link.getQueryParameter("msg"));
		// The app id and version are not among the call's three arguments; they come from the app
		// itself.
		assertEquals("com.alterix.muhan", link.getQueryParameter("appid"));
		assertEquals("1.0", link.getQueryParameter("appver"));
		assertEquals("Game", link.getQueryParameter("appname"));

		Uri app = startedLink(host.call("SendApp|http://example.com/g|Play with me|Game"));
		assertEquals("Play with me", app.getQueryParameter("msg"));
		// metainfo holds a JSON array with one object per platform, android first and ios second.
		JSONArray metaInfo = new JSONArray(app.getQueryParameter("metainfo"));
		assertEquals("android", metaInfo.getJSONObject(0).getString("os"));
		assertEquals("market://details?id=com.kakao.talk", metaInfo.getJSONObject(0).getString("installurl"));
		assertEquals("ios", metaInfo.getJSONObject(1).getString("os"));
	}

	@Test
	public void copyKakaoUidPutsItOnTheClipboard() throws Exception {
		assertTrue(host.call("CopyKakaoUID|12345").contains("clipboard: 12345"));
		assertTrue(host.call("CopyKakaoUID|678").contains("clipboard: 678"));
	}

	@Test
	public void otherAppsAreFoundAndStarted() throws Exception {
		host.call("install|com.example.game");
		// The app's own package counts as installed without an install item.
		assertTrue(host.call("IsAppInstalled|com.alterix.muhan").contains("return: true"));
		assertTrue(host.call("IsAppInstalled|com.example.unknown").contains("return: false"));
		String out = host.call("ExecuteInstalledApp|com.example.game");
		assertTrue(out, out.contains("started: " + Intent.ACTION_MAIN + " ComponentInfo{com.example.game/com.example.game.Main}"));
		// An unknown package starts nothing, and the call does not fail.
		assertFalse(host.call("ExecuteInstalledApp|com.example.unknown").contains("started:"));
	}

	@Test
	public void sendMessageReachesUnity() throws Exception {
		assertTrue(host.call("sendMessage|Player|OnScore|42").contains("UnitySendMessage Player.OnScore(42)"));
	}

	@Test
	public void kakaoPluginGetsExtensionsAndResults() throws Exception {
		String out = host.call("kakaoUnityExtension|{\"action\":\"x\"}");
		assertTrue(out, out.contains("KakaoAndroid.execute CustomActivity {\"action\":\"x\"}"));
		Intent data = new Intent("result");
		host.activity.onActivityResult(5, Activity.RESULT_OK, data);
		out = host.settle();
		assertTrue(out, out.contains("KakaoAndroid.activityResult CustomActivity 5 -1 " + data));
	}
}
