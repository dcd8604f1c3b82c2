/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;

/** Creates the share API. */
public class o {
	public static g a(Context context, String appKey) {
		return new g();
	}
}
