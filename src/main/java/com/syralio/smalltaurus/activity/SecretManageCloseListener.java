/*
 * Finishes the secret management screen when the attached view is clicked; no result is set.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class SecretManageCloseListener implements View.OnClickListener {

	final SecretManageActivity activity;

	SecretManageCloseListener(SecretManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
