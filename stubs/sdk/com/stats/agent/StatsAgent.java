/*
 * Stand-in for the page statistics agent (no registry serves it). It keeps what it is told in
 * memory and sends nothing.
 */
package com.stats.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class StatsAgent {

	/** What the app reported, oldest first: "kind:name". */
	public static final List<String> reported = new ArrayList<String>();

	public static void pageStart(String page) {
		reported.add("pageStart:" + page);
	}

	public static void pageEnd(String page) {
		reported.add("pageEnd:" + page);
	}

	public static void sessionResume(Context context) {
		reported.add("resume:" + context.getClass().getSimpleName());
	}

	public static void sessionPause(Context context) {
		reported.add("pause:" + context.getClass().getSimpleName());
	}
}
