/*
 * Wraps one Kakao API instance for the Unity bridge: SetPlatform must run first, as
 * CustomActivity.onCreate does, or every request fails on the missing instance. Each method sends
 * one Kakao request and reports its outcome to the Unity object "KakaoListener" under a method
 * name per operation, such as OnLogoutComplete or OnFriendsError. Login and SendMessage take a
 * response handler from the caller; the other methods build their own. GetFriends streams one
 * Unity message per friend and ends with a completion message.
 */
package com.simple.customactivity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.kakao.api.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KakaoPlatform {

	enum FriendInfoType {
		AppFriends, Friends
	}
	
	private FriendInfoType friendType = FriendInfoType.AppFriends;
	
	
    private UnityPlayer mUnityPlayer;
	private ArrayList<JSONObject> appFriends;
	private ArrayList<JSONObject> friends;
	
	/**
	 * Must match kakaoListener in CustomActivity, since Unity receives results from both classes
	 * on one object.
	 */
	private String kakaoListener = "KakaoListener";
	
	private TextView	tvFriendType;
    private	EditText	etSearch;
	private Kakao mKakao;
	private ArrayList<Map<String, Object>> metaInfo;
	
    /**
     * Must run before any other method here; all of them call through mKakao.
     */
    public void SetPlatform(Kakao kakao, UnityPlayer unityPlayer) {
    	this.mKakao = kakao;
    	this.mUnityPlayer = unityPlayer;
    }
    
    public void Login(Activity activity, KakaoResponseHandler loginResponseHandler) {
    	Log.d("Unity", "Login : KakaoPlatform");
    	mKakao.login(activity, loginResponseHandler);
    }
    
    public void Logout(Context context) {
    	Log.d("Unity", "Logout : KakaoPlatform");
    	// On failure Unity gets the literal "error" rather than the response JSON, unlike login
    	// and friends errors.
    	mKakao.logout(new KakaoResponseHandler(context) {
    		@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		    	UnityPlayer.UnitySendMessage(kakaoListener, "OnLogoutComplete", "success");
		    }
	
	    	@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	    		UnityPlayer.UnitySendMessage(kakaoListener, "OnLogoutError", "error");
	    	}
	    });
    }
    
    public void Unregister(Context context) {
		mKakao.unregister(new KakaoResponseHandler(context) {
	    	@Override
			public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
		    	UnityPlayer.UnitySendMessage(kakaoListener, "OnUnRegisterComplete", "success");
		    }
	
	    	@Override
			public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
	    		UnityPlayer.UnitySendMessage(kakaoListener, "OnUnRegisterError", "error");
	    	}
	    });
    }

    /**
     * A kakaoStatus of -400 is reported as "invalid_grant", the same string GetFriends sends when
     * no tokens exist, so Unity can handle both alike; any other error sends the response JSON.
     */
    public void GetLocalUser(Context applicationContext) {
    	KakaoResponseHandler localUserHandler = new KakaoResponseHandler(applicationContext) {
    		@Override
    		public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
    			if(kakaoStatus == -400) {
    				UnityPlayer.UnitySendMessage(kakaoListener, "OnLocalUserError", "invalid_grant");
    			}
    			else {
    				UnityPlayer.UnitySendMessage(kakaoListener, "OnLocalUserError", result.toString());
    			}
    		}

    		@Override
    		public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
    			UnityPlayer.UnitySendMessage(kakaoListener, "OnLocalUserComplete", result.toString());
    		}
    	};

    	mKakao.localUser(localUserHandler);
    }
    
    public void GetFriends(Context applicationContext) {
		    	// With no tokens the error reaches Unity as "invalid_grant", as GetLocalUser reports it.
		    	if (mKakao.hasTokens()) {
	
					appFriends = new ArrayList<JSONObject>();
					friends = new ArrayList<JSONObject>();
					
			    	// Unity receives one OnAppFriend per app friend, then one OnNonAppFriend per
			    	// other friend, then OnFriendsComplete; for example, two app friends and one
			    	// other friend give four messages in that order.
			    	mKakao.friends(new KakaoResponseHandler(applicationContext) {
			    		
			    		@Override
			    		public void onComplete(int httpStatus, int kakaoStatus, JSONObject result) {
			    			
			    			// Entering this branch needs only one of the keys; a missing list counts
			    			// as empty.
			    			if (result.has("app_friends_info") || result.has("friends_info")) {
			    								        
			    		        JSONArray appFriendArray = result.optJSONArray("app_friends_info");
			    		        JSONArray friendArray = result.optJSONArray("friends_info");
			    		        if (appFriendArray == null) appFriendArray = new JSONArray();
			    		        if (friendArray == null) friendArray = new JSONArray();
			    		        
			    		        if (appFriendArray.length() == 0 && friendArray.length() == 0) {
		    			        }
			    		        
		    			        // Entries that are not JSON objects are skipped without a message.
		    			        for (int i=0, n = appFriendArray.length(); i < n; i++) {
		    			            JSONObject friend = appFriendArray.optJSONObject(i);
		    			            if (friend != null) {
		    			            	UnityPlayer.UnitySendMessage(kakaoListener, "OnAppFriend", friend.toString());
		    			            }
		    			        }
		    			        
		    			        for (int i=0, n = friendArray.length(); i < n; i++) {
		    			            JSONObject friend = friendArray.optJSONObject(i);
		    			            if (friend != null) {
		    			            	UnityPlayer.UnitySendMessage(kakaoListener, "OnNonAppFriend", friend.toString());
		    			            }
		    			        }
		    			        
		    			        // The completion message lets Unity know that the friend stream
		    			        // has ended.
		    			        UnityPlayer.UnitySendMessage(kakaoListener, "OnFriendsComplete", "success");
		    			    } else {
		    			        // With neither key present the error is only logged, and Unity
		    			        // still gets success, so it sees an empty friend list.
		    			        Logger.getInstance().e("Firend", "friends info is null.");
		    			        UnityPlayer.UnitySendMessage(kakaoListener, "OnFriendsComplete", "success");
		    			    }
			    		}
	
			    		@Override
			    		public void onError(int httpStatus, int kakaoStatus, JSONObject result) {
			    			UnityPlayer.UnitySendMessage(kakaoListener, "OnFriendsError", result.toString());
			    		}
			    	});    
		    	} else {
		    		UnityPlayer.UnitySendMessage(kakaoListener, "OnFriendsError", "invalid_grant");
		    	}
    }
    
    /**
     * Sends through the caller's handler, so all result reporting belongs to CustomActivity.
     */
    public void SendMessage(Context applicationContext, KakaoResponseHandler handler, String receiverId, String templateId, Map<String, Object> metaInfoData) {		
		Log.d("Unity", "SendMessage : KakaoPlatform");
		mKakao.sendMessage(handler, receiverId, templateId, metaInfoData);
    }

}
