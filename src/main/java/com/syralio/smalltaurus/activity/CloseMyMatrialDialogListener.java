/*
 * Click handler that only dismisses MyMatrialActivity's logoutDialog, without calling
 * requestLogout as MyMatrialRetryListener does.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class CloseMyMatrialDialogListener implements View.OnClickListener {
	final MyMatrialActivity activity;

	CloseMyMatrialDialogListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.logoutDialog.dismiss();
	}
}
