/*
 * Restarts the resend countdown at 60 seconds. Any running countdown thread is stopped first, so
 * the old thread stops posting ticks. Then the activity is asked to request a new hash code.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

	final ResetTranCodeActivity activity;

	SendCodeClickListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.secondsLeft = 60;
		if (activity.countdownThread != null) {
			activity.countdownThread.stopCountdown();
		}
		activity.countdownThread = new CountdownThread(activity);
		activity.countdownThread.start();
		activity.requestHashCodeAgain();
	}
}
