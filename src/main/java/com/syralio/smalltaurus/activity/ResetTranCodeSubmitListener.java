/*
 * Checks that the SMS code is exactly 4 characters and the new password is 6 to 20 characters. The
 * first failing rule gets a toast. Only when both hold is OK disabled and the reset sent; for
 * example, a 5-character password gets the password toast.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ResetTranCodeSubmitListener implements View.OnClickListener {

	final ResetTranCodeActivity activity;

	ResetTranCodeSubmitListener(ResetTranCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.smsEdit.getText().length() == 4) {
			if (activity.pwdEdit.getText().length() >= 6 && activity.pwdEdit.getText().length() <= 20) {
				activity.okButton.setEnabled(false);
				activity.resetPayPassword();
			} else {
				activity.showToast("请输入6-20位新密码");
			}
		} else {
			activity.showToast("请输入4位验证码");
		}
	}
}
