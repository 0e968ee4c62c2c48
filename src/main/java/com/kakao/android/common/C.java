/*
 * Constants naming the token preference file and its two token keys, plus the client settings used
 * to build the Kakao instance.
 */
package com.kakao.android.common;

public class C {
	public static final String ACCESS_TOKEN = "dortptmsxhzms";
	public static final String REFRESH_TOKEN = "flvmfptnlxhzms";
	public static final String PREF_KEY = "vlslrtmrpdlatmwnwnqjqmf";
	
	public static String CLIENT_ID = "YOUR_CLIENT_ID";
	public static String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	public static String TEMPLATE_ID = "YOUR_TEMPLATE_ID";
	/**
	 * Built once at class initialization, so reassigning CLIENT_ID later leaves this value
	 * unchanged.
	 */
	public static String CLIENT_REDIRECT_URI = "kakao" + CLIENT_ID + "://exec";
}
