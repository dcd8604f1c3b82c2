/*
 * Cancel listener for PayBindingCheckCodeActivity's dialog. In order, it shows a cancel toast,
 * dismisses the dialog, runs resetButton and closes the activity.
 */
package com.syralio.smalltaurus.activity;

import android.content.DialogInterface;

import com.syralio.smalltaurus.util.ToastUtil;

class DialogCancelListener implements DialogInterface.OnCancelListener {
	final PayBindingCheckCodeActivity activity;

	DialogCancelListener(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancelling the binding dialog ends the flow.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		ToastUtil.show(activity.getApplicationContext(), "已取消");
		dialog.dismiss();
		activity.resetButton();
		activity.finish();
	}
}
