/*
 * Stand-in for the interface of Kakao's Unity plug-in (not served by any registry): what the
 * plug-in's activity offers to Unity.
 */
package com.kakao.unity.plugin;

public interface KakaoAndroidInterface {
	void kakaoUnityExtension(String params);
}
