/*
 * Starts the bank-card binding from the OK button. resetButton runs before bindBankCard sends the
 * request.
 */
package com.syralio.smalltaurus.activity;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final PayBindingCheckCodeActivity activity;

	OkClickListener(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Disabled first, so repeated taps send one request; BindBankCardListener re-enables it.
		activity.okButton.setEnabled(false);
		activity.resetButton();
		activity.bindBankCard();
	}
}
