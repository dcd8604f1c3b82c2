/*
 * Stand-in for the event tracker (no registry serves it). It keeps what it is told in memory and
 * sends nothing.
 */
package com.tencent.stats;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventTracker {

	/** What the app reported, oldest first: "event:name[args]" or "failure:name[args]". */
	public static final List<String> reported = new ArrayList<String>();

	public static void trackEvent(Context context, String event, String... args) {
		reported.add("event:" + event + Arrays.toString(args));
	}

	public static void trackFailureEvent(Context context, String event, String... args) {
		reported.add("failure:" + event + Arrays.toString(args));
	}
}
