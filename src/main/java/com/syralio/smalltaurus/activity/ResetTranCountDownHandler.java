/*
 * Turns each what=1 tick into a countdown on ResetTranCodeActivity's requestButton, following the
 * same rules as ResetLoginCountDownHandler.
 */
package com.syralio.smalltaurus.activity;

import android.os.Handler;
import android.os.Message;

class ResetTranCountDownHandler extends Handler {

    final ResetTranCodeActivity activity;

    ResetTranCountDownHandler(ResetTranCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // With secondsLeft 60 the label shows 59; at 1 it reads "重发" and becomes clickable,
            // and secondsLeft stays 1, so later ticks repeat that branch.
            if (activity.secondsLeft - 1 > 0) {
                activity.requestButton.setText("重发（" + (activity.secondsLeft - 1) + "）秒");
                activity.secondsLeft--;
            } else if (activity.secondsLeft - 1 == 0) {
                activity.requestButton.setText("重发");
                activity.requestButton.setClickable(true);
            }
        }
    }
}
