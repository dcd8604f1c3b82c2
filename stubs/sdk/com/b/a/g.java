/*
 * Stand-in for the page and event analytics SDK that the app calls as com.b.a.g (no registry
 * serves it). It keeps what it is told in memory and sends nothing.
 */
package com.b.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class g {

	/** What the app reported, oldest first: "kind:name". */
	public static final List<String> reported = new ArrayList<String>();
	public static boolean catchExceptions = true;

	/** Whether the SDK should catch uncaught exceptions itself. */
	public static void a(boolean catchUncaught) {
		catchExceptions = catchUncaught;
	}

	/** Session pause. */
	public static void a(Context context) {
		reported.add("pause:" + context.getClass().getSimpleName());
	}

	/** Session resume. */
	public static void b(Context context) {
		reported.add("resume:" + context.getClass().getSimpleName());
	}

	/** Page start. */
	public static void a(String page) {
		reported.add("pageStart:" + page);
	}

	/** Page end. */
	public static void b(String page) {
		reported.add("pageEnd:" + page);
	}

	/** Event. */
	public static void a(Context context, String event) {
		reported.add("event:" + event);
	}

	/** Event with attributes and a counted value. */
	public static void a(Context context, String event, Map attributes, int value) {
		reported.add("event:" + event + attributes + "=" + value);
	}
}
