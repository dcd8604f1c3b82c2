/*
 * Runs on the looper it is given and turns each message from CountdownTask into the resend
 * button's label. msg.obj must hold an Integer. For 5, the label is the resend text followed by 5
 * in full-width brackets with the seconds suffix.
 */
package com.syralio.smalltaurus.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syralio.smalltaurus.R;

class CountdownHandler extends Handler {
	final PayBindingCheckCodeActivity activity;

	CountdownHandler(PayBindingCheckCodeActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	/**
	 * A non-zero count shows the seconds left on the resend button; 0 enables it again.
	 */
	@Override
	public void handleMessage(Message msg) {
		int counts = (Integer) msg.obj;
		if (counts != 0) {
			activity.requestButton.setText(activity.getString(R.string.bankcard_check_repost) + "（" + counts + "秒）");
		} else {
			activity.requestButton.setEnabled(true);
			activity.requestButton.setText(activity.getString(R.string.bankcard_check_repost));
		}
	}
}
