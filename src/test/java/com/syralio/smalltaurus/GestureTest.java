/*
 * Drives the gesture-lock screens with touch events on the GesturePatternView held in nine_con.
 * Every draw that is refused finishes the screen and starts it again, so the tests follow reopened
 * to the new instance and read its hint text. Each test starts a StubServer through AppServer and
 * marks the TokenManager session as logged in. The pattern is stored under "GUE_PWD" in the
 * preferences of the same name, and session.isToggled reports whether the lock is on.
 */
package com.syralio.smalltaurus;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syralio.smalltaurus.activity.GuesPwdActivity;
import com.syralio.smalltaurus.activity.HomeActivity;
import com.syralio.smalltaurus.activity.ModifyGuestActivity;
import com.syralio.smalltaurus.activity.PayPhoneNumActivity;
import com.syralio.smalltaurus.activity.ResatrtActivity;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.widget.GesturePatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** J15 gesture lock: the pattern view's rules, unlocking on return, turning the lock off. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	/**
	 * The server is started before each test and stopped after it, so no state carries over
	 * between tests.
	 */
	StubServer server;
	TokenManager session;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		session = new TokenManager(RuntimeEnvironment.getApplication());
		session.setLoggedIn(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Draws the points (digits 0 to 8, row by row) on the screen's pattern pad. */
	static void draw(Activity screen, String points) {
		// Posted work runs first, so the pad has been laid out before its width is read for the
		// cell size.
		shadowOf(Looper.getMainLooper()).idle();
		View pad = ((ViewGroup) screen.findViewById(R.id.nine_con)).getChildAt(0);
		assertTrue(pad instanceof GesturePatternView);
		// The pad is treated as square, so one cell size serves for both x and y.
		float cell = pad.getWidth() / 3f;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < points.length(); i++) {
			// Digit p maps to column p % 3 and row p / 3, and the touch lands in that cell's
			// centre. For example, '5' gives column 2 and row 1, touched at (2.5·cell, 1.5·cell).
			int p = points.charAt(i) - '0';
			// The first point presses down and every later point is a move. All events share time
			// t because only the positions matter to the pad.
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					(p % 3 + 0.5f) * cell, (p / 3 + 0.5f) * cell, 0));
		}
		// The lift position is (0, 0) because only the lift itself ends the pattern.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** The screen the pad opened again after a try, shown. */
	static <T extends Activity> T reopened(Activity screen, Class<T> type) {
		// The screen must have finished itself after the draw. Ui.started supplies the intent it
		// launched for type, and a fresh instance is built from that intent.
		assertTrue(screen.isFinishing());
		Intent again = Ui.started(screen, type);
		return Robolectric.buildActivity(type, again).setup().get();
	}

	/**
	 * Every lock screen shows its messages in show_set_info.
	 */
	static String hint(Activity screen) {
		return ((TextView) screen.findViewById(R.id.show_set_info)).getText().toString();
	}

	@Test
	public void aPatternIsSetByDrawingItTwiceWithFourPointsOrMore() {
		GuesPwdActivity set = Robolectric.buildActivity(GuesPwdActivity.class).setup().get();
		// Three points are fewer than the minimum of four, so the hint asks for at least four.
		draw(set, "012");
		set = reopened(set, GuesPwdActivity.class);
		assertEquals("至少选择4个点，请重新绘制", hint(set));

		// A valid first draw is only remembered, and the screen asks for the pattern a second
		// time.
		draw(set, "0124");
		set = reopened(set, GuesPwdActivity.class);
		assertEquals("请再次绘制解锁图案", hint(set));

		// A second draw that differs starts the setting over, and the lock stays off.
		draw(set, "0125");
		set = reopened(set, GuesPwdActivity.class);
		assertEquals("与上次不一致，请重新绘制", hint(set));
		assertFalse(session.isToggled());

		// A matching second draw finishes the screen, turns the lock on and stores the digit
		// string itself as the pattern.
		draw(set, "0124");
		assertTrue(set.isFinishing());
		assertTrue(session.isToggled());
		assertEquals("0124", set.getSharedPreferences("GUE_PWD", 0).getString("GUE_PWD", ""));
	}

	/**
	 * Puts the app in the locked state directly, with a stored pattern and the toggle on, without
	 * going through the setting screen.
	 */
	void lockWith(String points) {
		RuntimeEnvironment.getApplication().getSharedPreferences("GUE_PWD", 0).edit().putString("GUE_PWD", points).commit();
		session.setToggle(true);
	}

	@Test
	public void returningToTheAppAsksForThePatternAndCheckingItTurnsTheLockOff() {
		lockWith("0124");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// With the lock on, HomeActivity starts ResatrtActivity; Ui.started asserts that and
		// returns its intent.
		Intent lock = Ui.started(home, ResatrtActivity.class);
		ResatrtActivity unlock = Robolectric.buildActivity(ResatrtActivity.class, lock).setup().get();
		draw(unlock, "0124");
		assertTrue(unlock.isFinishing());
		// The correct pattern sets the static SmalltaurusApplication.unlocked flag.
		assertTrue(SmalltaurusApplication.unlocked);

		// ModifyGuestActivity opened with flag 0 checks the pattern before turning the lock off; a
		// wrong draw reports four tries left.
		Intent off = new Intent(home, ModifyGuestActivity.class).putExtra("flag", 0);
		ModifyGuestActivity check = Robolectric.buildActivity(ModifyGuestActivity.class, off).setup().get();
		draw(check, "0125");
		check = reopened(check, ModifyGuestActivity.class);
		assertEquals("密码输入错误，还可以再输入4次", hint(check));
		draw(check, "0124");
		assertTrue(check.isFinishing());
		assertFalse(session.isToggled());
	}

	@Test
	public void theFifthWrongPatternOnReturnLogsOut() {
		lockWith("0124");
		// A token is saved so the logout can be seen to clear it.
		session.saveToken("key", "hash");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ResatrtActivity unlock = Robolectric.buildActivity(ResatrtActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// After try n the hint counts 5 − n tries left, showing 4, 3, 2 and then 1.
		for (int tries = 1; tries <= 4; tries++) {
			draw(unlock, "3456");
			unlock = reopened(unlock, ResatrtActivity.class);
			assertEquals("密码输入错误，还可以再输入" + (5 - tries) + "次", hint(unlock));
		}
		// The fifth wrong draw sends the user to PayPhoneNumActivity, ends the session and empties
		// the token.
		draw(unlock, "3456");
		unlock = reopened(unlock, ResatrtActivity.class);
		Ui.started(unlock, PayPhoneNumActivity.class);
		assertFalse(session.isLoggedIn());
		assertEquals("", session.getToken());
	}
}
