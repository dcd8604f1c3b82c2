/*
 * Keeps PayBindingCheckCodeActivity's clear icon and OK button in step with the SMS code field,
 * reading the Editable passed in.
 */
package com.syralio.smalltaurus.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SmsTextWatcher implements TextWatcher {
	final PayBindingCheckCodeActivity activity;

	SmsTextWatcher(PayBindingCheckCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * The clear icon and the OK button follow whether a code has been typed.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		// An empty field disables OK, so binding can't be started without a typed code.
		activity.okButton.setEnabled(s.length() > 0);
	}
}
