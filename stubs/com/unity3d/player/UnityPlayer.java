/*
 * Stand-in for Unity's player view (the Unity engine is not part of this project): a plain view,
 * and UnitySendMessage logs under tag "Unity" what would reach the game's object.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {
	public static Activity currentActivity;

	public UnityPlayer(Context context) {
		super(context);
	}

	/**
	 * Only logs; Unity invokes the method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String text) {
		Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + text + ")");
	}
}
