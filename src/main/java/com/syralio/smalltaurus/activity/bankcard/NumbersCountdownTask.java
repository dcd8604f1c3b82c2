/*
 * Timer task, run on the Timer's own thread, that lowers countdownSeconds and hands each new value
 * to the activity's handler.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.os.Message;

import java.util.TimerTask;

class NumbersCountdownTask extends TimerTask {
    final BankCardNumbersActivity activity;

    NumbersCountdownTask(BankCardNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        // Compares the old value, then decrements: old 1 sends 0, old 0 sends -1, and from old -1
        // on nothing is sent even though the count keeps falling.
        if (activity.countdownSeconds-- != -1) {
            msg.obj = activity.countdownSeconds;
            activity.handler.sendMessage(msg);
        }
    }
}
