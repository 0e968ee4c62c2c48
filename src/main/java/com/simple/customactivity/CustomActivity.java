/*
 * Bridges a Unity game to Kakao services, local notification alarms and push registration. Unity
 * calls the public and package methods; those that reach Kakao store their arguments in a field or
 * a message object and post a code to handler, which runs the matching work on the thread that
 * built the activity. Kakao results go back to the Unity object named by kakaoListener through
 * UnitySendMessage, as success strings or JSON text. onCreate must run first: it clears queued
 * alarms, wires the Kakao plugin, KakaoPlatform and GCMManager to the Unity player, and records
 * whether KakaoTalk can be opened. Alarm and cancelNotification share three static lists with
 * AlarmReceiver, which reads them by one common index.
 */
package com.simple.customactivity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;
import com.kakao.android.common.C;
import com.kakao.android.common.KakaoManager;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.unity.plugin.KakaoAndroid;
import com.kakao.unity.plugin.KakaoAndroidInterface;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

/**
 * The anonymous Handler below holds a reference to this activity; the annotation silences the lint
 * warning about that.
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class CustomActivity extends UnityPlayerActivity implements
		KakaoAndroidInterface {
	
	/**
	 * Passed as the character set to both KakaoLink open calls.
	 */
	private String encoding = "UTF-8";

	/**
	 * Every callback in this class sends to this object; KakaoPlatform keeps its own copy of the
	 * same name, so both must change together or results split between two Unity objects.
	 */
	private String kakaoListener = "KakaoListener"; // 유니티에서 카카오 API 사용시
													// 인자를 전달받을 게임 오브젝트 이름.

	private int kakaoInstalled = 0;
	
	/**
	 * Log tag shared by this class's debug output.
	 */
	private String TAG = "Unity";
	
	/**
	 * Set at the end of onCreate; CopyKakaoUID posts to it, so it must not run before onCreate.
	 */
	private Handler mHandler = null;
	
	/**
	 * Unusable until SetPlatform in onCreate supplies the Kakao instance.
	 */
	private KakaoPlatform kakaoPlatform = new KakaoPlatform();
	
	/**
	 * Read later by the runnable that CopyKakaoUID posts, so a second call before that runnable
	 * runs makes both copies use the newer value.
	 */
	private String strKakaUID = "";
	
	private String strPostStoryPath;

	
	private float fSendPaymentPrice;

	/**
	 * Message codes for handler; each must stay distinct, since the switch dispatches on them
	 * alone and ignores unknown codes.
	 */
	protected static final int KAKAO_URL_LINK = 1;
	protected static final int KAKAO_APP_LINK = 2;
	protected static final int KAKAO_LOGIN = 3;
	protected static final int KAKAO_FRIEND = 4;
	protected static final int KAKAO_SEND_MSG = 5;
	protected static final int KAKAO_LOCAL_USER = 6;
	protected static final int KAKAO_LOGOUT = 7;
	protected static final int KAKAO_UNREGISTER = 8;
	protected static final int kAKAO_SEND_PAYMENT_INFO = 9;
	protected static final int KAKAO_POST_STORY = 10;
	protected static final int KAKAO_SEND_INVITE_LINK_MESSAGE = 11;
	protected static final int KAKAO_SEND_PAYMENT_INFO_RESTORE = 12;
    
    /**
     * Carries url, message and app name as msg.obj for the KAKAO_URL_LINK and KAKAO_APP_LINK
     * codes.
     */
    public class KakaoInfo{
    	public String url;
    	public String message;
    	public String appName;
    }
    
    /**
     * Carries receiver id and text as msg.obj for KAKAO_SEND_MSG.
     */
    public class KkoSendMsg{
    	public String strMessage;
    	public String strId;
    }
    
    /**
     * Created during construction, so it is bound to the activity's main looper; whichever thread
     * posts a code, the Kakao call and any dialog it shows run there.
     */
    private Handler handler = new Handler() {	
    	public void handleMessage(Message msg) 
    	{
	    	switch( msg.what )
	    	{
	    		case KAKAO_URL_LINK:
	    		{
	    			KakaoInfo kakaoInfo = (KakaoInfo)msg.obj;
	    			// A NameNotFoundException from the version-name lookup is only printed; Unity
	    			// gets no callback for it.
	    			try {
						onSendUrlLink(kakaoInfo.url, kakaoInfo.message, kakaoInfo.appName );
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
	    			break;
	    		}
	    		case KAKAO_APP_LINK:
	    		{
	    			KakaoInfo kakaoInfo = (KakaoInfo)msg.obj;
	    			try {
						onSendAppData(kakaoInfo.url, kakaoInfo.message, kakaoInfo.appName );
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
	    			break;
	    		}
	    		case KAKAO_LOGIN:
	    		{
	    			kakaoLogin();
	    			break;
	    		}
	    		case KAKAO_FRIEND:
	    		{
	    			GetFriends();
	    			break;
	    		}
	    		case KAKAO_SEND_MSG:
	    		{
	    			// The cast holds because only KakaoSendMsg posts this code, always with a
	    			// KkoSendMsg attached.
	    			KkoSendMsg data = (KkoSendMsg)msg.obj;
	    			KakaoSendMessage( data.strId, data.strMessage );
	    			break;
	    		}
	    		case KAKAO_LOCAL_USER:
	    		{
	    			KakaoLocalUser();
	    			break;
	    		}
	    		case KAKAO_LOGOUT:
	    		{
	    			kakaoLogout();
	    			break;
	    		}
	    		case KAKAO_UNREGISTER:
	    		{
	    			kakaoUnRegister();
	    			break;
	    		}
	    		case kAKAO_SEND_PAYMENT_INFO:
	    		{
	    			SendPaymentInfoStart();
	    			break;
	    		}
	    		case KAKAO_POST_STORY:
	    		{
	    			RunPostStory();
	    			break;
	    		}
	    		case KAKAO_SEND_INVITE_LINK_MESSAGE:
	    		{
	    			SendInviteLinkMessage();
	    			break;
	    		}
	    		case KAKAO_SEND_PAYMENT_INFO_RESTORE:
	    		{
	    			RestoresendPaymentInfoStart();
	    			break;
	    		}
	    	}
	    }
    };

	/**
	 * Three index-aligned lists: Alarm appends one entry to each, AlarmReceiver removes one from
	 * each at the same index, cancelNotification clears all three. They live only in process
	 * memory, so an alarm that fires in a fresh process finds no entry, throws inside
	 * AlarmReceiver's try block and shows nothing.
	 */
	public static ArrayList<Integer> listId = new ArrayList<Integer>();
	public static ArrayList<String> listTitle = new ArrayList<String>();
	public static ArrayList<String> listContext = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		// Runs before anything else so each launch drops the queued alarm entries and the
		// cancellable pending alarm.
		cancelNotification();
		
		// The WebView exists only to clear the app-wide WebView cache, including disk files, and
		// switch it to no-cache mode.
		WebView wv = new WebView(this.getApplicationContext());
		wv.clearCache(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		// Gives the Kakao Unity plugin this activity and the data URI of the launching intent,
		// which may be null.
		KakaoAndroid.plugin = this;
		KakaoAndroid.uri = getIntent().getData();
	    
	    // mUnityPlayer comes from UnityPlayerActivity; this must precede any Kakao call, because
	    // KakaoPlatform has no Kakao instance before it.
	    kakaoPlatform.SetPlatform(KakaoManager.getKakao(getApplicationContext()), mUnityPlayer);
	    GCMManager.getInstance().SetUnityPlayer(mUnityPlayer);
	    
	    // kakaoInstalled is computed once per onCreate; installing KakaoTalk later is not seen
	    // until the activity is recreated.
	    CheckKakaoTalk();
	    
	    CheckRegisterID();
	    
	    mHandler = new Handler();
	}
	
	/**
	 * Returns 1 or 0 instead of a boolean for the Unity side; runs directly on the caller's
	 * thread.
	 */
	public int GetKakaoHasTokens()
	{
		return KakaoManager.getKakao(getApplicationContext()).hasTokens() ? 1 : 0;
	}
	
	/**
	 * KakaoInit through GetLocalUser only post a code; the real work runs later in the handler.
	 */
	void KakaoInit()
	{
		Message msg = handler.obtainMessage(KAKAO_LOGIN);
		msg.sendToTarget();
	}
	
	void KakaoLogout()
	{
		Message msg = handler.obtainMessage(KAKAO_LOGOUT);
		msg.sendToTarget();
	}
	
	void KakaoUnRegister()
	{
		Message msg = handler.obtainMessage(KAKAO_UNREGISTER);
		msg.sendToTarget();
	}

	void FriendInit()
	{
		Message msg = handler.obtainMessage(KAKAO_FRIEND);
		msg.sendToTarget();
	}
	
	void GetLocalUser()
	{
		Message msg = handler.obtainMessage(KAKAO_LOCAL_USER);
		msg.sendToTarget();
	}
	
	/**
	 * Wraps both arguments in a KkoSendMsg so the handler can unpack them in KakaoSendMessage.
	 */
	void KakaoSendMsg( String strId, String strMessage )
	{
		Message msg = handler.obtainMessage(KAKAO_SEND_MSG);
		KkoSendMsg sendMsg = new KkoSendMsg();
		sendMsg.strId = strId;
		sendMsg.strMessage = strMessage;
		msg.obj = sendMsg;
		msg.sendToTarget();
	}
	
	/**
	 * On success Unity receives only "success"; on error it receives the response JSON as text.
	 */
	void kakaoLogin()
	{
		kakaoPlatform.Login(this, new KakaoResponseHandler(getApplicationContext()) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				UnityPlayer.UnitySendMessage(kakaoListener, "OnLoginComplete", "success");
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				UnityPlayer.UnitySendMessage(kakaoListener, "OnLoginError", result.toString());
			}
		});
	}
	
	void kakaoLogout()
	{
		kakaoPlatform.Logout(getApplicationContext());
	}
	
	void kakaoUnRegister()
	{
		kakaoPlatform.Unregister(getApplicationContext());
	}
	
	void GetFriends()
	{
		kakaoPlatform.GetFriends(getApplicationContext());
	}
	
	/**
	 * The text travels in the template metadata under the key "message", sent with template
	 * C.TEMPLATE_ID to receiver strId.
	 */
	void KakaoSendMessage( String strId, String strMessage )
	{
		Map<String, Object> metaInfo = new HashMap<String, Object>();
		metaInfo.put("message", strMessage);
		kakaoPlatform.SendMessage(getApplicationContext(), new KakaoResponseHandler(getApplicationContext()) {
			@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
				UnityPlayer.UnitySendMessage(kakaoListener, "OnSendMessageComplete", "success");
			}

			@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
				UnityPlayer.UnitySendMessage(kakaoListener, "OnSendMessageError", result.toString());
			}
		}, strId, C.TEMPLATE_ID, metaInfo);
	}
	
	void KakaoLocalUser()
	{
		kakaoPlatform.GetLocalUser(getApplicationContext());
	}

	/**
	 * Stores 1 when a KakaoLink intent can be resolved and 0 otherwise, for GetKakaoInstalled.
	 */
	void CheckKakaoTalk()
	{
		KakaoLink kakaoLink = KakaoLink.getLink(this.getApplicationContext());

		if (!kakaoLink.isAvailableIntent()) {
			kakaoInstalled = 0;
		} else {
			kakaoInstalled = 1;
		}
	}
	
	public int GetKakaoInstalled()
	{
		return kakaoInstalled;
	}
	
	/**
	 * Stores the path in a field before posting, so the handler reads it from strPostStoryPath
	 * rather than from the message.
	 */
	public void PostStory( String strPath )
	{
		strPostStoryPath = strPath;
		Message msg = handler.obtainMessage(KAKAO_POST_STORY);
		msg.sendToTarget();
	}
	
	private void RunPostStory()
	{
	}
	
	public void UnitySendInviteLinkMessage()
	{
		Message msg = handler.obtainMessage(KAKAO_SEND_INVITE_LINK_MESSAGE);
		msg.sendToTarget();
	}
	
	private void SendInviteLinkMessage()
	{
	}
	
	/**
	 * Empties all three lists, then cancels the broadcast built with request code 0; AlarmManager
	 * matches by request code, so this cancels only an alarm scheduled with iId 0. An alarm with
	 * another id still fires, finds no list entry and shows nothing.
	 */
	public void cancelNotification() {
		
		listId.clear();
	    listContext.clear();
	    listTitle.clear();
	    
		AlarmManager am =
			    (AlarmManager)getSystemService(ALARM_SERVICE);

			Intent intent = new Intent(
			    this,
			    AlarmReceiver.class
			);
			PendingIntent pendIntent =
			    PendingIntent.getBroadcast(
			        this,
			        0,
			        intent,
			        PendingIntent.FLAG_CANCEL_CURRENT
			    );

			am.cancel(pendIntent);
	}
	
	/**
	 * Queues the notification text, then sets a one-shot RTC_WAKEUP alarm iSec seconds ahead with
	 * iId as request code. A second call with the same iId replaces the first alarm, because
	 * FLAG_CANCEL_CURRENT and AlarmManager.set both act on the matching PendingIntent, while both
	 * list entries stay: Alarm(60, "A", ..., 7) then Alarm(30, "B", ..., 7) fires once after 30 s,
	 * shows "B", and leaves the "A" entry in the lists.
	 */
	public void Alarm( int iSec, String strTitle, String StrContent, int iId ) {
		
		Log.d(TAG, "AlarmStart" );

		// Appended in call order; AlarmReceiver takes the newest entry with the fired alarm's id.
		listId.add( iId );
	    listTitle.add( strTitle );
	    listContext.add( StrContent );
		
			AlarmManager am =
			    (AlarmManager)getSystemService(ALARM_SERVICE);

			Intent intent = new Intent(this, AlarmReceiver.class); //알람 대상 .을 인자로 받음.
			
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// AlarmReceiver looks up its list entry by this id.
			intent.putExtra(AlarmReceiver.EXTRA_ID, iId);
			
			PendingIntent pendIntent =
			    PendingIntent.getBroadcast(
			        this, //호출 컨텍스트
			        iId, //알람 ID
			        intent, 
			        PendingIntent.FLAG_CANCEL_CURRENT
			    );

            Calendar cal = Calendar.getInstance();
            
            // Example: iSec 60 gives 60,000 ms after now; long math, so long delays do not overflow.
            long SECS = 1000;
			am.set(
			    AlarmManager.RTC_WAKEUP,
			    cal.getTimeInMillis() + (SECS * iSec), 
			    pendIntent
			);
	}
	
	/**
	 * The worker thread only posts back to mHandler, so the clipboard write runs on the main
	 * thread.
	 */
	public void CopyKakaoUID( String StrUID )
	{
		strKakaUID = StrUID;
		Thread t = new Thread(new Runnable() {
			
			public void run() {
				mHandler.post(new Runnable() {
					
					public void run() {
						ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
						clipboardManager.setText( strKakaUID );
					}
				});
			}
		});
        
		t.start();
	}
	
	/**
	 * Both payment entry points share fSendPaymentPrice and differ only in the code they post.
	 */
	public void SetsendPaymentInfo(float fPrice)
	{
		fSendPaymentPrice = fPrice;
		Message msg = handler.obtainMessage(kAKAO_SEND_PAYMENT_INFO);
		msg.sendToTarget();
	}
	
	public void RestoresendPaymentInfo(float fPrice)
	{
		fSendPaymentPrice = fPrice;
		Message msg = handler.obtainMessage(KAKAO_SEND_PAYMENT_INFO_RESTORE);
		msg.sendToTarget();
	}
	
	private void SendPaymentInfoStart()
	{
	}
	
	private void RestoresendPaymentInfoStart()
	{
	}
	
	private void CheckRegisterID()
	{
		SetRegisterID();
	}
	
	/**
	 * getRegistrationId returns an empty string when the device holds no id, which starts a new
	 * registration; register does not return the id here, so this method only logs an id that
	 * already exists.
	 */
	private void SetRegisterID()
	{
		try {
			GCMRegistrar.checkDevice(this);
		} catch (UnsupportedOperationException e) {
			// No push service on this device: the game runs without push.
			return;
		}

		// Checks the manifest for the entries the push library needs; unlike checkDevice, any
		// exception it throws is not caught here.
		GCMRegistrar.checkManifest(this);

		final String registerId = GCMRegistrar.getRegistrationId(this);

		if (registerId.equals("")) {
			Log.d(TAG, "SetRegisterID-------->1");
			
			GCMRegistrar.register(this, ComonUtilities.SENDER_ID);
			

		} else {
			Log.d(TAG, "SetRegisterID-------->2" + registerId);
			
			Log.d(TAG, "OnCreate RegisterID = " + registerId);
		}
	}

	public void SendTest() {
	}
	
	/**
	 * The strings are copied into a new KakaoInfo; a null argument throws a NullPointerException
	 * here, on the caller's thread, before anything is posted.
	 */
	public void SendLink(String url, String message, String appName) {
		
		KakaoInfo kakaoInfo = new KakaoInfo();
		kakaoInfo.url = new String(url);
		kakaoInfo.message = new String(message);
		kakaoInfo.appName = new String(appName);
		Message msg = handler.obtainMessage(KAKAO_URL_LINK);
    	msg.obj = kakaoInfo;
    	msg.sendToTarget();
    }

    public void SendApp(String url, String message, String appName) {
    	KakaoInfo kakaoInfo = new KakaoInfo();
		kakaoInfo.url = new String(url);
		kakaoInfo.message = new String(message);
		kakaoInfo.appName = new String(appName);
		Message msg = handler.obtainMessage(KAKAO_APP_LINK);
    	msg.obj = kakaoInfo;
    	msg.sendToTarget();
    }
    
    /**
     * Availability is checked again at send time, so removing KakaoTalk after launch leads to the
     * alert instead of a failed intent; the version name comes from this package's PackageInfo.
     */
    public void onSendUrlLink(String url, String message, String appName) throws PackageManager.NameNotFoundException {
		KakaoLink kakaoLink = KakaoLink.getLink(this.getApplicationContext());

		if( !kakaoLink.isAvailableIntent() ) {
			alert("Not installed KakaoTalk.");
			return;
		} else {
			kakaoLink.openKakaoLink(this, url, message,
					this.getPackageName(),
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName, appName,
					encoding);
		}
	}

	/**
	 * Builds one metadata map per platform, Android then iOS, each with os, devicetype, installurl
	 * and executeurl, and passes both in that order to openKakaoAppLink.
	 */
	public void onSendAppData(String url, String message, String appName) throws PackageManager.NameNotFoundException {
		ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();

		Map<String, String> metaInfoAndroid = new Hashtable<String, String>(1);
		metaInfoAndroid.put("os", "android");
		metaInfoAndroid.put("devicetype", "phone");
		metaInfoAndroid.put("installurl", "market://details?id=com.kakao.talk");
		metaInfoAndroid.put("executeurl", "kakaoLinkTest://starActivity");

		Map<String, String> metaInfoIOS = new Hashtable<String, String>(1);
		metaInfoIOS.put("os", "ios");
		metaInfoIOS.put("devicetype", "phone");
		metaInfoIOS.put("installurl", "your iOS app install url");
		metaInfoIOS.put("executeurl", "kakaoLinkTest://starActivity");

		metaInfoArray.add(metaInfoAndroid);
		metaInfoArray.add(metaInfoIOS);

		KakaoLink kakaoLink = KakaoLink.getLink(this.getApplicationContext());

		if (!kakaoLink.isAvailableIntent()) {
			alert("Not installed KakaoTalk.");
			return;
		} else {
			kakaoLink.openKakaoAppLink(this, url, message, this.getPackageName(),
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
					appName, encoding, metaInfoArray);
		}

	}
	
	/**
	 * Builds the dialog on UnityPlayer.currentActivity; it is only called from the handler, so it
	 * runs on the main thread.
	 */
	private void alert(String message) {
		new AlertDialog.Builder(UnityPlayer.currentActivity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}
    
	/**
	 * Plain pass-through to UnitySendMessage for any target, method and parameter.
	 */
	public void sendMessage(String target, String method, String params)
    {
        UnityPlayer.UnitySendMessage(target, method, params);
    }
	
	/**
	 * Hands the raw parameter string to the Kakao Unity plugin, which parses and runs it.
	 */
	@Override
	public void kakaoUnityExtension(String params) {
		KakaoAndroid.getInstance().execute(this, params);
	}
	
	/**
	 * Every activity result is forwarded to the Kakao plugin; nothing else handles it here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    KakaoAndroid.getInstance().activityResult(this, requestCode, resultCode, data);
	}
    
    /**
     * Tests for a launch intent, so an installed package without a launcher activity counts as not
     * installed.
     */
    public boolean IsAppInstalled( String PackageName )
    {
    	Intent intent = getPackageManager().getLaunchIntentForPackage( PackageName );
		if (intent == null) {
		   return false;
		} else return true;
    }
    
    /**
     * Does nothing when the package has no launch intent.
     */
    public void ExecuteInstalledApp( String PackageName )
    {
    	Intent intent = getPackageManager().getLaunchIntentForPackage(PackageName);
		if (intent != null) {
		    startActivity(intent);
		}
    }
}
