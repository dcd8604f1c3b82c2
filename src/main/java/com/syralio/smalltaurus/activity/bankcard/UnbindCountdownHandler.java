/*
 * Runs on the given Looper and turns the countdown values sent by UnbindCountdownTask into resend
 * button text.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syralio.smalltaurus.R;

class UnbindCountdownHandler extends Handler {
    final BankCardUnbindActivity activity;

    UnbindCountdownHandler(BankCardUnbindActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int counts = (Integer) msg.obj;
        // Nonzero counts show the label plus the seconds in full-width brackets, e.g. 59 gives the
        // label followed by （59秒）; 0 restores the bare label and re-enables the button.
        if (counts != 0) {
            activity.resendButton.setText(activity.getString(R.string.bankcard_check_repost) + "（" + counts + "秒）");
        } else {
            activity.resendButton.setEnabled(true);
            activity.resendButton.setText(activity.getString(R.string.bankcard_check_repost));
        }
    }
}
