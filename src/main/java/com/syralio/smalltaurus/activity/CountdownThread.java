/*
 * Background loop that first makes the request button unclickable, then posts a what=1 message to
 * the activity's handler once a second, for at most 60 ticks.
 */
package com.syralio.smalltaurus.activity;

import android.os.Message;

class CountdownThread extends Thread {

	final ResetTranCodeActivity activity;
	private boolean running = true;

	CountdownThread(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	public void stopCountdown() {
		running = false;
	}

	public void run() {
		activity.requestButton.setClickable(false);
		for (int i = 0; i < 60; i++) {
			// After stopCountdown, the remaining iterations neither post nor sleep, so the thread
			// ends quickly.
			if (running) {
				try {
					Message message = Message.obtain();
					message.what = 1;
					activity.handler.sendMessage(message);
					sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
