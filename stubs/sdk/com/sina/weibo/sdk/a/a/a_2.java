/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.c;

/** Signs in through the Weibo client, which is not installed here. */
public class a_2 {
	public a_2(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}

	public void a(c listener) {
		listener.a(new com.sina.weibo.sdk.b.c("Weibo is not installed"));
	}

	/** The client's answer to a sign-in; none comes here. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
