/*
 * Receives countdown values from NumbersCountdownTask on the given Looper and, when the count
 * reaches 0 while progressDialog is still showing, abandons the wait: it shows a toast, stops the
 * timer, hides the dialog and finishes with result 242.
 */
package com.syralio.smalltaurus.activity.bankcard;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syralio.smalltaurus.R;
import com.syralio.smalltaurus.util.ToastUtil;

class NumbersTimeoutHandler extends Handler {
    final BankCardNumbersActivity activity;

    NumbersTimeoutHandler(BankCardNumbersActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int left = (Integer) msg.obj;
        // Other values, including -1 and below, and a 0 that arrives after the dialog has closed,
        // are ignored.
        if (left == 0) {
            if (activity.progressDialog.isShowing()) {
                ToastUtil.show(activity.getApplicationContext(), activity.getString(R.string.bankcard_numbers_complete_timeout));
                activity.countdownTask.cancel();
                activity.waitTimer.purge();
                activity.waitTimer.cancel();
                activity.progressDialog.dismiss();
                activity.setResult(242);
                activity.finish();
            }
        }
    }
}
