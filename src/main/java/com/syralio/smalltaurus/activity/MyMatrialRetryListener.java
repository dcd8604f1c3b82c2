package com.syralio.smalltaurus.activity;

import android.view.View;

class MyMatrialRetryListener implements View.OnClickListener {
	final MyMatrialActivity activity;

	MyMatrialRetryListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closes the dialog, then sends the logout request through requestLogout.
		activity.logoutDialog.dismiss();
		activity.requestLogout();
	}
}
