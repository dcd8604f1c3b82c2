/*
 * Opens ModifySecretActivity with extra tag 0. The modify listener opens the same screen with tag
 * 1, so only the tag tells the two requests apart.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class SecretManageOpenClickListener implements View.OnClickListener{

	final SecretManageActivity activity;

	SecretManageOpenClickListener(SecretManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ModifySecretActivity.class);
		intent.putExtra("tag", 0);
		activity.startActivity(intent);
	}
}
