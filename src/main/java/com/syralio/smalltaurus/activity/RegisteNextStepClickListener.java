/*
 * Debounced click handler that checks the form before calling registerUser. smsEdit must hold
 * exactly 4 characters and pwdEdit 6 to 20. Otherwise a toast names the first rule that failed,
 * and the code length is checked first.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

import com.syralio.smalltaurus.api.DebouncedClickListener;
import com.syralio.smalltaurus.util.ToastUtil;

class RegisteNextStepClickListener extends DebouncedClickListener {
	final RegisteActivity activity;

	RegisteNextStepClickListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}

	@Override
	public void doOnClick(View v) {
		if (activity.smsEdit.getText().length() == 4) {
			if (activity.pwdEdit.getText().length() >= 6 && activity.pwdEdit.getText().length() <= 20) {
				activity.registerUser();
			} else {
				ToastUtil.show(activity, "请输入6-20位密码");
			}
		} else {
			ToastUtil.show(activity, "请输入4位验证码");
		}
	}
}
