/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** An access token from a sign-in. */
public class b_2 {
	private String uid = "", token = "";
	private long expiresAt;

	public static b_2 a(Bundle values) {
		b_2 accessToken = new b_2();
		if (values != null) {
			accessToken.uid = values.getString("uid", "");
			accessToken.token = values.getString("access_token", "");
			accessToken.expiresAt = System.currentTimeMillis()
					+ 1000L * Long.parseLong(values.getString("expires_in", "0"));
		}
		return accessToken;
	}

	/** Whether the token can be used. */
	public boolean a() {
		return token.length() > 0 && expiresAt > System.currentTimeMillis();
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public long d() {
		return expiresAt;
	}
}
