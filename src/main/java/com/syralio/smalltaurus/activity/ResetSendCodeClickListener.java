/*
 * Restarts the 60-second resend countdown with a new thread and asks the activity to send the code
 * again.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ResetSendCodeClickListener implements View.OnClickListener {
    final ResetLoginCodeActivity activity;

    ResetSendCodeClickListener(ResetLoginCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the thread starts, so the first tick shows 59.
        activity.secondsLeft = 60;
        // Stopping the old thread keeps two threads from ticking the same secondsLeft, which would
        // count down twice as fast.
        if (activity.countdownThread != null) {
            activity.countdownThread.stopCountDown();
        }
        activity.countdownThread = new ResetLoginCountDownThread(activity);
        activity.countdownThread.start();
        activity.sendCodeAgain();
    }
}
