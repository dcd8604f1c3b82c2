/*
 * Handler that advances the resend button's countdown each time it gets a message whose what is 1.
 * It reads and decrements RegisteActivity.secondsLeft.
 */
package com.syralio.smalltaurus.activity;

import android.os.Handler;
import android.os.Message;

class RegisteCountdownHandler extends Handler {
	final RegisteActivity activity;
	RegisteCountdownHandler(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void handleMessage(Message msg) 
    {
        switch (msg.what) 
        {
            case 1:
                // 倒计时
                if(activity.secondsLeft - 1 > 0)
                {
                	activity.requestButton.setText("重发（" + (activity.secondsLeft - 1) + "）秒");
                	activity.secondsLeft--;
                }
                else if (activity.secondsLeft - 1 == 0)
                {
                	activity.requestButton.setText("重发");
                	activity.requestButton.setClickable(true);
                }
                break;
        }
    }
}
