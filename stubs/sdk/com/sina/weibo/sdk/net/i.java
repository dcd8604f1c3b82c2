/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.net;

/** Hears the answer of a Weibo API call. */
public interface i {
	void a(String response);

	void a(com.sina.weibo.sdk.b.c error);
}
