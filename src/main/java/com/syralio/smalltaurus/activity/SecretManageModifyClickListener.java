/*
 * Opens ModifySecretActivity with extra tag 1. The open listener starts the same screen with tag
 * 0, so the tag is the only difference between the two entry points.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class SecretManageModifyClickListener implements View.OnClickListener {

	final SecretManageActivity activity;

	SecretManageModifyClickListener(SecretManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifySecretActivity.class);
		intent.putExtra("tag", 1);
		activity.startActivity(intent);
	}
}
