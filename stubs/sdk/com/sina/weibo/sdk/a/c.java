/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.a;

import android.os.Bundle;

/** Hears how a sign-in ended: cancelled, done with the token bundle, or failed. */
public interface c {
	void a();

	void a(Bundle values);

	void a(com.sina.weibo.sdk.b.c error);
}
