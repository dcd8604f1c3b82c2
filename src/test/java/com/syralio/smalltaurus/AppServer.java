/*
 * Connects the tests to a local StubServer and lets Robolectric's paused main looper run. start
 * routes the app's HTTP through the server and resets the app's static flags, and launch follows
 * the app from LoadingActivity to HomeActivity. waitFor and settle alternate looper time with real
 * sleeps, so that answers from network threads can be delivered.
 */
package com.syralio.smalltaurus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.LoadingActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Starts the server stand-in and points the app at it (http.proxyHost / http.proxyPort), and
 * idles the main looper while Volley's answers and the app's posted work arrive.
 */
public final class AppServer {

	public static StubServer start() throws Exception {
		StubServer server = new StubServer(new File("stubs/server"), 0).start();
		// These properties send the app's plain HTTP requests to the local server whatever host
		// they name, so they must be set before the app makes any request.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Process-wide state of the app outlives a test in the same JVM.
		SmalltaurusApplication.unlocked = false;
		SmalltaurusApplication.standaloneLogin = 0;
		SmalltaurusApplication.unlockFailures = 0;
		SmalltaurusApplication.modifyGestureFailures = 0;
		HomeActivity.restartRequired = false;
		return server;
	}

	/** Starts the app from its launcher and follows it to the home screen. */
	public static HomeActivity launch() {
		Robolectric.buildActivity(LoadingActivity.class).setup();
		// Robolectric only records the intent LoadingActivity starts, so HomeActivity is built
		// here from that intent.
		return Robolectric.buildActivity(HomeActivity.class, waitForHome()).setup().get();
	}

	/** Waits until the app opens HomeActivity; returns the intent that opens it. */
	public static Intent waitForHome() {
		Intent[] next = new Intent[1];
		// Each getNextStartedActivity call removes the intent it returns, so intents for other
		// screens are dropped while polling; the array lets the lambda hand back the matching one.
		waitFor("HomeActivity", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(HomeActivity.class.getName()));
		return next[0];
	}

	/**
	 * Idles the main looper, its clock going along with real time, until the condition holds;
	 * fails after 20 s.
	 */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The condition is checked before the deadline, so a condition that first holds on the
			// last pass still succeeds.
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for " + what);
			try {
				// The real sleep gives network threads time to post their answers, which looper
				// time alone would not wait for.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Idles the main looper for a while, for answers that change nothing a test can wait on. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// A do-while, so even settle(0) idles the looper once.
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
	}
}
