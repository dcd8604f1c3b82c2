/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.api.a;

import android.app.Activity;
import android.content.Intent;

/** The share API. */
public class g {

	boolean registered;

	/** Whether the Weibo client is installed: never here. */
	public boolean a() {
		return false;
	}

	/** Registers the app with the client. */
	public boolean b() {
		registered = true;
		return true;
	}

	/** Hands the client's answer (extra "errCode", 0 done, 1 cancelled, 2 failed) to the handler. */
	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra("errCode"))
			return false;
		c response = new c();
		response.b = intent.getIntExtra("errCode", 2);
		handler.a(response);
		return true;
	}

	/** Sends a share request to the client; with no client, nothing is sent. */
	public boolean a(Activity activity, i request) {
		return registered && a();
	}
}
