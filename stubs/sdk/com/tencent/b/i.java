/*
 * Stand-in for the statistics SDK that the app calls as com.tencent.b.i (no registry serves it).
 * It keeps what it is told in memory and sends nothing.
 */
package com.tencent.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class i {

	/** What the app reported, oldest first: "kind:name". */
	public static final List<String> reported = new ArrayList<String>();

	/** Starts the SDK with the app key and the SDK version the app was built for. */
	public static boolean a(Context context, String appKey, String sdkVersion) throws a_2 {
		if (appKey == null || appKey.length() == 0)
			throw new a_2("no app key");
		reported.add("start:" + appKey + "/" + sdkVersion);
		return true;
	}

	/** Session resume. */
	public static void a(Context context) {
		reported.add("resume:" + context.getClass().getSimpleName());
	}

	/** Session pause. */
	public static void b(Context context) {
		reported.add("pause:" + context.getClass().getSimpleName());
	}

	/** Page start. */
	public static void a(Context context, String page) {
		reported.add("pageStart:" + page);
	}

	/** Page end. */
	public static void b(Context context, String page) {
		reported.add("pageEnd:" + page);
	}

	/** Event with arguments. */
	public static void a(Context context, String event, String... args) {
		reported.add("event:" + event + Arrays.toString(args));
	}

	/** Event with properties. */
	public static void a(Context context, String event, Properties properties) {
		reported.add("event:" + event + properties);
	}
}
