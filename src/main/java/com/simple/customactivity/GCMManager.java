/*
 * Lazily creates one shared instance that holds the Unity player set by CustomActivity.onCreate,
 * and forwards a push registration id to the Unity object "GCMManager" through its "Registeration"
 * method.
 */
package com.simple.customactivity;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class GCMManager {
	private static GCMManager instance = null;
	private UnityPlayer m_UnityPlayer;
	
	public static GCMManager getInstance() {
        if (instance == null) {
            synchronized (GCMManager.class) {
                if (instance == null) {
                    instance = new GCMManager();
                }
            }
        }

        return instance;
    }
	
    private GCMManager() {
    	
    }
    
    public void SetUnityPlayer(UnityPlayer unityPlayer) {
        this.m_UnityPlayer = unityPlayer;
    }
    
    /**
     * Sends through the static UnitySendMessage, so it does not need the stored player.
     */
    public void GCMRegisteration(String strId) {
    	Log.d("Unity", "GCMRegisteration------------------------------>");
    	UnityPlayer.UnitySendMessage("GCMManager", "Registeration", strId);
    }
}
