/*
 * Runs a 3 x 3 pattern lock: touches become a string of point digits, and when the finger lifts,
 * that string is stored or checked in shared preferences according to the mode fixed at
 * construction. Each try either finishes the host activity or restarts it so it can show the flags
 * just written. The view must be created with an Activity context, because the pattern handling
 * casts its context to one.
 */
package com.syralio.smalltaurus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.syralio.smalltaurus.SmalltaurusApplication;
import com.syralio.smalltaurus.activity.GuesPwdActivity;
import com.syralio.smalltaurus.api.TokenManager;

/**
 * A 3 x 3 gesture pattern pad. Points are numbered 0 to 8 row by row, and a pattern is kept as
 * those digits in prefs "GUE_PWD", key "GUE_PWD".
 * <p>
 * Modes: -1 sets a pattern (drawn twice), 0 checks it and turns the lock off, 1 checks it and
 * goes on to set a new one, 2 checks it to unlock the app. The host screens read the flags
 * IS_SET_FIRST, ERROR_POINT and SECOND_ERROR in onResume, so after a try that does not end the
 * screen the host is opened again to show them.
 */
public class GesturePatternView extends View {

	public static final int MODE_SET = -1;
	public static final int MODE_TURN_OFF = 0;
	public static final int MODE_CHANGE = 1;
	public static final int MODE_UNLOCK = 2;

	private final int mode;
	/**
	 * Digits of the points touched in the current stroke, in order; it is emptied at each press
	 * and after each lift.
	 */
	private final StringBuilder pattern = new StringBuilder();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GesturePatternView(Context context, int mode) {
		super(context);
		this.mode = mode;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width is used, so the pad is always square whatever the height spec asks.
		int side = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(side, side);
	}

	/** The point under (x, y), or -1; a touch counts within a third of a cell from its centre. */
	private int pointAt(float x, float y) {
		float cell = getWidth() / 3f;
		if (cell <= 0)
			return -1;
		// Example: width 300 gives cells of 100; a touch at (160, 40) is column 1, row 0, and 10
		// px from the centre (150, 50) on each axis, so 200 <= 1111 and point 1 is hit.
		int col = (int) (x / cell), row = (int) (y / cell);
		if (col < 0 || col > 2 || row < 0 || row > 2)
			return -1;
		float dx = x - (col + 0.5f) * cell, dy = y - (row + 0.5f) * cell;
		return dx * dx + dy * dy <= cell * cell / 9 ? row * 3 + col : -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// No break here: a press clears the old stroke and then falls through, so the point
			// under the press is taken just like a move.
			pattern.setLength(0);
		case MotionEvent.ACTION_MOVE:
			int point = pointAt(event.getX(), event.getY());
			// A point already in the stroke is not added again, so a pattern holds at most nine
			// digits.
			if (point >= 0 && pattern.indexOf(String.valueOf(point)) < 0)
				pattern.append(point);
			break;
		case MotionEvent.ACTION_UP:
			if (pattern.length() > 0)
				onPatternDone(pattern.toString());
			pattern.setLength(0);
			break;
		}
		invalidate();
		return true;
	}

	void onPatternDone(String drawn) {
		Activity host = (Activity) getContext();
		SharedPreferences prefs = host.getSharedPreferences("GUE_PWD", Context.MODE_PRIVATE);
		String stored = prefs.getString("GUE_PWD", "");
		TokenManager session = new TokenManager(host);
		if (mode == MODE_SET) {
			// First drawing: fewer than four points only raises ERROR_POINT; otherwise the drawing
			// is stored at once, and IS_SET_FIRST makes the next drawing a confirmation against
			// it.
			if (!prefs.getBoolean("IS_SET_FIRST", false)) {
				if (drawn.length() < 4) {
					prefs.edit().putBoolean("ERROR_POINT", true).commit();
				} else {
					prefs.edit().putString("GUE_PWD", drawn).putBoolean("IS_SET_FIRST", true)
							.putBoolean("ERROR_POINT", false).commit();
				}
			} else if (drawn.equals(stored)) {
				// Confirmed: a later set starts again from the first drawing.
				prefs.edit().putBoolean("SECOND_ERROR", false).putBoolean("IS_SET_FIRST", false)
						.commit();
				session.setToggle(true);
				SmalltaurusApplication.unlocked = true;
				host.finish();
				return;
			} else {
				// A wrong confirmation leaves IS_SET_FIRST set, so the next drawing is compared
				// with the same first drawing again.
				prefs.edit().putBoolean("SECOND_ERROR", true).commit();
			}
		} else if (drawn.equals(stored)) {
			prefs.edit().putBoolean("SECOND_ERROR", false).commit();
			SmalltaurusApplication.unlocked = true;
			// MODE_UNLOCK only sets the unlocked flag and finishes; both other modes also clear
			// the toggle.
			if (mode == MODE_TURN_OFF) {
				session.clearToggle();
			} else if (mode == MODE_CHANGE) {
				session.clearToggle();
				host.startActivity(new Intent(host, GuesPwdActivity.class));
			}
			host.finish();
			return;
		} else {
			prefs.edit().putBoolean("SECOND_ERROR", true).commit();
		}
		// The host shows the flags just written when it resumes.
		host.startActivity(host.getIntent());
		host.finish();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 3f;
		for (int i = 0; i < 9; i++) {
			boolean on = pattern.indexOf(String.valueOf(i)) >= 0;
			paint.setColor(on ? Color.rgb(0xbd, 0x25, 0x00) : Color.LTGRAY);
			// Points in the stroke are drawn in a highlight colour and the others in light grey,
			// each with a radius of a sixth of a cell.
			canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell / 6, paint);
		}
	}
}
