/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.c;

import android.content.Context;

import com.sina.weibo.sdk.net.i;

/** The users API; Weibo's server is not reachable here, so every call fails. */
public class b_2 {
	public b_2(Context context, String appKey, com.sina.weibo.sdk.a.b_2 token) {
	}

	/** Asks for the user with this id. */
	public void a(long uid, i listener) {
		listener.a(new com.sina.weibo.sdk.b.c("Weibo is not reachable"));
	}
}
