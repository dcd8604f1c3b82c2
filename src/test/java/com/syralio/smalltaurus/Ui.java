/*
 * Static helpers for the tests to act on screens and read them back. Screens are built through
 * Robolectric's ActivityController, views are reached by id, and every action ends with the main
 * looper idled, so its effects are visible when the helper returns. Started screens are taken off
 * the opening screen's shadow, which keeps each start in two lists; started and startedForResult
 * remove it from both, so the next call on either list sees the following start. loggedIn prepares
 * the server's user and session and the app's stored token and phone together, so screens needing
 * a session work without the login flow.
 */
package com.syralio.smalltaurus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.Md5Util;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** What a user does on a screen, and what the tests read back. */
final class Ui {

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create, start, resume and makes the screen visible; tests pass a null Intent
		// for screens that need no extras.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Opens a screen that the user leaves before the server answers it, then comes back to; the
	 * server holds its answers until the screen is stopped.
	 */
	static <T extends Activity> T leftWhileLoading(StubServer server, Class<T> screen, Intent intent) {
		ActivityController<T> away;
		// The server's lock is held while the screen is created, paused and stopped, so answers
		// can reach it only after the block ends, when it is already stopped; restart and resume
		// then run with the answers free to arrive.
		synchronized (server) {
			away = Robolectric.buildActivity(screen, intent).setup().pause().stop();
		}
		return away.restart().resume().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** A tap; a button that ignores taps closer than 300 ms (DebouncedClickListener) takes it. */
	static void click(Activity screen, int id) {
		// With the 300 ms of the doc comment this waits 350 ms, so two clicks in a row never fall
		// inside the debounce window.
		AppServer.settle(DebouncedClickListener.mDelay + 50);
		screen.findViewById(id).performClick();
		// Runs what the click posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The next screen the given one opened, checked to be of the given class. */
	static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A missing start compares null with the expected class name, so the assert fails with a
		// message instead of a NullPointerException.
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
		// Without this, a later startedForResult would read this start instead of the next one.
		shadowOf(from).getNextStartedActivityForResult(); // the same start, in the for-result list
		return intent;
	}

	/** The next screen opened for a result, checked to be of the given class and request code. */
	static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> screen, int requestCode) {
		ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), next == null ? null : next.intent.getComponent().getClassName());
		assertEquals(requestCode, next.requestCode);
		// Without this, a later started would read this start instead of the next one.
		shadowOf(from).getNextStartedActivity(); // the same start, in the plain list
		return next;
	}

	/** Live Volley dispatcher threads; every new request queue starts five more. */
	static long volleyThreads() {
		// Counts dispatcher threads alive anywhere in the JVM, so tests compare two counts rather
		// than rely on a fixed number.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** What the app sends for a password: md5(md5(password) + the phone from its 8th digit). */
	static String sent(String password, String phone) {
		// For phone 13800008888, substring(7) is "8888", so the value is md5(md5(password) +
		// "8888").
		return Md5Util.md5(Md5Util.md5(password) + phone.substring(7));
	}

	/** A user of the server, logged in on the app. */
	static StubServer.User loggedIn(StubServer server, String phone, String password) {
		// The server keeps the same hash the app would send, so its login check matches the app's.
		StubServer.User user = server.addUser(phone, sent(password, phone));
		// The session's key and hash_code are saved as the app's token, so requests from the app
		// use this server session.
		Map<String, Object> token = server.newSession(phone);
		TokenManager session = new TokenManager(RuntimeEnvironment.getApplication());
		session.saveToken((String) token.get("key"), (String) token.get("hash_code"));
		session.setLoggedIn(true);
		// The phone is written to both preference files that hold it, under their own keys.
		RuntimeEnvironment.getApplication().getSharedPreferences("SmallTaurus", 0).edit()
				.putString("mPhoneNum", phone).commit();
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("userPhone", phone).commit();
		return user;
	}
}
