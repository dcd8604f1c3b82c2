/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.a;

import android.content.Context;

/** What a sign-in asks for: the app key, the redirect URL and the scope. */
public class a_2 {
	final String appKey, redirectUrl, scope;

	public a_2(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
		this.scope = scope;
	}
}
