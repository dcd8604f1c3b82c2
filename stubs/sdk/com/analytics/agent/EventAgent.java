/*
 * Stand-in for the event analytics agent (no registry serves it). It keeps what it is told in
 * memory and sends nothing.
 */
package com.analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventAgent {

	/** Event names reported, oldest first. */
	public static final List<String> events = new ArrayList<String>();

	public static void onEvent(Context context, String event) {
		events.add(event);
	}
}
