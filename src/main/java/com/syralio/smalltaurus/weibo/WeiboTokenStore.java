/*
 * Persists a Weibo access token into the "com_weibo_sdk_android" preferences, storing the results
 * of b(), c() and d() under "uid", "access_token" and "expires_in". A null context or token saves
 * nothing.
 */
package com.syralio.smalltaurus.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b_2;

public class WeiboTokenStore {
	// 保存微博授权信息（uid、token、有效期）
	public static void saveToken(Context context, b_2 accessToken) {
		if (context != null && accessToken != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					"com_weibo_sdk_android", Context.MODE_APPEND).edit();
			editor.putString("uid", accessToken.b());
			editor.putString("access_token", accessToken.c());
			editor.putLong("expires_in", accessToken.d());
			editor.commit();
		}
	}
}
