/*
 * Click handler that opens ProtocolActivity with the extra "type" set to "1". RegisteActivity is
 * not finished and stays underneath.
 */
package com.syralio.smalltaurus.activity;

import android.content.Intent;
import android.view.View;

class RegisteProtocolClickListener implements View.OnClickListener {
	final RegisteActivity activity;
	RegisteProtocolClickListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,ProtocolActivity.class);
		intent.putExtra("type", "1");
		activity.startActivity(intent);
	}
}
