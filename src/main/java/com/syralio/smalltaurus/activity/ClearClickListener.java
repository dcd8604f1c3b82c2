/*
 * Clears PayBindingCheckCodeActivity's SMS code field when its clear control is tapped.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final PayBindingCheckCodeActivity activity;

	ClearClickListener(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// setText fires SmsTextWatcher, which hides this icon and disables OK.
		activity.smsCodeInput.setText("");
	}
}
