package com.syralio.smalltaurus.activity;

import android.view.View;

class RegisteSendCodeListener implements View.OnClickListener {
	final RegisteActivity activity;
	RegisteSendCodeListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void onClick(View v) {
		// secondsLeft is reset before the new thread starts, so its first tick counts down from
		// 60.
		activity.secondsLeft = 60;
        // Any earlier countdown thread is told to stop before a new one replaces it, and only then
        // is the code requested.
        if(activity.countdownThread != null)
            activity.countdownThread.stopCountDown();
        activity.countdownThread = new RegisteCountDownThread(activity);
        activity.countdownThread.start();
		activity.requestHashCode();
	}
}
