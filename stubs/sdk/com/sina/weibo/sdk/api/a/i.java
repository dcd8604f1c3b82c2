/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.api.a;

import com.sina.weibo.sdk.api.h;

/** A share request: a is its transaction id, b its message. */
public class i {
	public String a;
	public h b;
}
