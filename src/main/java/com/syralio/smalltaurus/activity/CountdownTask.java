/*
 * TimerTask that the activity's countdownTimer runs on each tick, posting countdown to the
 * activity's handler. Starting from 60 it posts 60 down to 0, which is 61 messages.
 */
package com.syralio.smalltaurus.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final PayBindingCheckCodeActivity activity;

	CountdownTask(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts the seconds left, then counts down; after 0 it starts from 60 again and stops.
	 */
	@Override
	public void run() {
		Message msg = Message.obtain();
		msg.obj = activity.countdown;
		activity.handler.sendMessage(msg);
		if (activity.countdown-- == 0) {
			activity.countdown = 60;
			cancel();
			activity.countdownTimer.purge();
		}
	}
}
