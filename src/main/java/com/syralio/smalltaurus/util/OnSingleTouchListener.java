/*
 * Callback that ChildViewPager fires when a touch ends within 10 px of where it started.
 */
package com.syralio.smalltaurus.util;

public interface OnSingleTouchListener {
	public void onSingleTouch();
}
