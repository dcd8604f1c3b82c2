package com.syralio.smalltaurus.activity;

import android.view.View;

/**
 * Click handler that opens the logout confirmation dialog through showLogoutDialog rather than
 * logging out directly.
 */
class MyMatrialRefreshListener implements View.OnClickListener {
	final MyMatrialActivity activity;

	MyMatrialRefreshListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLogoutDialog();
	}
}
