package com.syralio.smalltaurus.activity;

import android.view.View;

class MyMatrialRetryListener implements View.OnClickListener {
	final MyMatrialActivity activity;

	MyMatrialRetryListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sends the logout request again through requestLogout.
		activity.requestLogout();
	}
}
