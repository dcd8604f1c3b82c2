/*
 * Click handler that finishes the RegisteActivity it holds, closing that screen.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class RegisteCloseListener implements View.OnClickListener {
	final RegisteActivity activity;
	RegisteCloseListener(RegisteActivity registeActivity) {
		this.activity = registeActivity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
