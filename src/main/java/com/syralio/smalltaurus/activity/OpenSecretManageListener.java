/*
 * Click handler that starts SecretManageActivity on top of MyMatrialActivity, which stays open
 * underneath.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class OpenSecretManageListener implements View.OnClickListener {
	final MyMatrialActivity activity;

	OpenSecretManageListener(MyMatrialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(
				activity, SecretManageActivity.class));
	}
}
