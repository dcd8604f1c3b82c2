/*
 * Timer task that posts the current resend count to the handler, then decrements it.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.os.Message;

import java.util.TimerTask;

class UnbindCountdownTask extends TimerTask {
    final BankCardUnbindActivity activity;

    UnbindCountdownTask(BankCardUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.obj = activity.countdownSeconds;
        activity.handler.sendMessage(msg);
        // When the posted value was 0, the count resets to 60 and the task cancels itself; e.g.
        // starting from 2 it posts 2, 1, 0 and then stops.
        if (activity.countdownSeconds-- == 0) {
            activity.countdownSeconds = 60;
            cancel();
            activity.countdownTimer.purge();
        }
    }
}
