/*
 * Stand-in for the Weibo SDK (no registry serves it), under the names the app calls: a plain
 * share and sign-in service. Weibo is not installed here, so nothing is shared or signed in.
 */
package com.sina.weibo.sdk.c.a;

import org.json.JSONObject;

/** A Weibo user; c is its id. */
public class a_2 {
	public String c;

	public static a_2 a(String json) {
		try {
			a_2 user = new a_2();
			user.c = new JSONObject(json).getString("idstr");
			return user;
		} catch (Exception e) {
			return null;
		}
	}
}
