/*
 * Starts verification on PayBindingCheckCodeActivity when its request-code button is tapped.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class RequestCodeClickListener implements View.OnClickListener {
	final PayBindingCheckCodeActivity activity;

	RequestCodeClickListener(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startVerification();
	}
}
